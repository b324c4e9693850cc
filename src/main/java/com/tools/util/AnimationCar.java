/*
 * A gift "car" overlay. Each constructor inflates the car layout and starts two wheel animations
 * that loop forever. The constructor that takes a screen size and a callback also starts the
 * drive-through animation straight away. That animation is one AnimationSet made of four timed
 * parts: slide in, grow, slide out and grow again. The callback field is read from outside through
 * callbackOf, and the set's end listener receives this view.
 */
package com.tools.util;

import app.reader.ui.AnimationCarListener;
import app.reader.ui.RotateAnimation3D;
import app.reader.ui.ViewAnimationListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;

public class AnimationCar extends RelativeLayout {

    public int totalDuration = 5000;
    public int baseDuration = 2000;
    public ViewAnimationListener callback;

    public AnimationCar(Context context) {
        super(context);
        initView(context);
    }

    public AnimationCar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The callback is stored before initView and playEntrance run, so it is already set when the
     * listener is attached.
     */
    public AnimationCar(Context context, int[] screenSize, ViewAnimationListener callback) {
        super(context);
        this.callback = callback;
        initView(context);
        playEntrance(screenSize);
    }

    public static ViewAnimationListener callbackOf(AnimationCar car) {
        return car.callback;
    }

    public AnimationCar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    //初始化视图
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_car, this, true);
        // Wheel rotation starts in initView, so it runs from every constructor, whether or not
        // playEntrance is called.
        startWheelAnimation();
    }

    //播放车辆通过动画
    public void playEntrance(int[] screenSize) {
        // Each call takes 100 from the field, which matches the 100 ms start offset of the entry
        // parts; a second call on the same view shortens every phase again.
        totalDuration = totalDuration - 100;
        // With the defaults, totalDuration becomes 4900 and singleDuration is (4900 - 2000) / 2 =
        // 1450. The car enters from 100 to 1550 ms, holds, and leaves from 3450 to 4900 ms.
        int singleDuration = (totalDuration - baseDuration) / 2;
        // screenSize[0] is used as the width (see transIn). The quarter is taken with integer
        // division before the value becomes a float; for 1080 this gives 270.
        float heightScreen = screenSize[0] / 4;

        //平移进来动画
        TranslateAnimation transIn = new TranslateAnimation(-screenSize[0], 0, -heightScreen, 0);
        transIn.setDuration(singleDuration);
        transIn.setStartOffset(100);
        transIn.setInterpolator(new DecelerateInterpolator());

        //跟平移进来同时播放的放大动画
        ScaleAnimation scaleFront = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, (screenSize[1] / 2 - heightScreen) / screenSize[1]);
        // The pivot is at the parent's right edge, and pivotY is a fraction of screenSize[1]. For
        // 1080x1920 this is (960 - 270) / 1920 ≈ 0.36.
        scaleFront.setDuration(singleDuration);
        scaleFront.setStartOffset(100);
        scaleFront.setInterpolator(new DecelerateInterpolator());

        //平移出去动画
        TranslateAnimation transOut = new TranslateAnimation(0, screenSize[0] * 0.8f, 0, screenSize[1]);
        transOut.setDuration(singleDuration);
        // The start offset is chosen so the exit ends exactly at totalDuration.
        transOut.setStartOffset(totalDuration - singleDuration);

        //平移出去的同时放大的动画
        ScaleAnimation scaleLater = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleLater.setDuration(singleDuration);
        scaleLater.setStartOffset(totalDuration - singleDuration);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(transIn);
        set.addAnimation(scaleFront);
        set.addAnimation(transOut);
        set.addAnimation(scaleLater);
        // Fill-after keeps the car at its off-screen end state instead of snapping back.
        set.setFillAfter(true);
        AnimationCar.this.startAnimation(set);
        set.setAnimationListener(new AnimationCarListener(AnimationCar.this));
    }


    //定义车轮的旋转
    public void startWheelAnimation() {
        ImageView wheel2 = AnimationCar.this.findViewById(R.id.gift_car_wheel);
        ImageView wheel3 = AnimationCar.this.findViewById(R.id.gift_car_wheel2);
        //车轮3D旋转
        RotateAnimation3D anim;
        anim = new RotateAnimation3D(0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        // Both wheels get the same linear, one-second, endless animation. They differ only in the
        // second setRotation argument (-55 here, -62 below).
        anim.setRotation(0, -55, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        wheel2.startAnimation(anim);

        anim = new RotateAnimation3D(0, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRotation(0, -62, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        wheel3.startAnimation(anim);
    }
}
