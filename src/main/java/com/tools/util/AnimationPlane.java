/*
 * A gift "plane" overlay built like the car. Each constructor inflates the plane layout and starts
 * two propeller rotations that loop forever. The screen-size-and-callback constructor then runs a
 * flight made of one AnimationSet. The plane slides and grows in, holds, then speeds off to the
 * bottom-right corner while growing. The set's end listener is given this view, and callbackOf
 * exposes the stored callback.
 */
package com.tools.util;

import app.reader.ui.PlaneAnimationListener;
import app.reader.ui.RotateAnimation3D;
import app.reader.ui.ViewAnimationListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;

public class AnimationPlane extends RelativeLayout {

    public int totalDuration = 5000;
    public int baseDuration = 2000;
    public ViewAnimationListener callback;

    public AnimationPlane(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The callback is set before initView and playEntrance, so it is ready once the listener is
     * attached.
     */
    public AnimationPlane(Context context, int[] screenSize, ViewAnimationListener callback) {
        super(context);
        this.callback = callback;
        initView(context);
        playEntrance(screenSize);
    }

    public AnimationPlane(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnimationPlane(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public static ViewAnimationListener callbackOf(AnimationPlane plane) {
        return plane.callback;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_plane, this, true);
        // Propellers start spinning in initView, so they turn for any constructor.
        startPropellerAnimation();
    }

    public void playEntrance(int[] screenSize) {
        // This offsets the 100 ms entry delay. Each call lowers the field by 100, so repeated
        // calls on one view shorten the flight.
        totalDuration = totalDuration - 100;
        // With the defaults: (4900 - 2000) / 2 = 1450 ms per move. The entry runs 100 to 1550 ms
        // and the exit runs 3450 to 4900 ms.
        int singleDuration = (totalDuration - baseDuration) / 2;
        // screenSize[0] acts as the width. The quarter uses integer division, so a width of 1080
        // gives 270.
        float heightScreen = screenSize[0] / 4;

        TranslateAnimation transIn = new TranslateAnimation(-screenSize[0], 0, -heightScreen, 0);
        transIn.setDuration(singleDuration);
        transIn.setStartOffset(100);
        transIn.setInterpolator(new DecelerateInterpolator());

        // The pivot sits on the parent's right edge at the fraction (screenSize[1] / 2 -
        // heightScreen) / screenSize[1]. For 1080x1920 that is about 0.36.
        ScaleAnimation scaleFront = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, (screenSize[1] / 2 - heightScreen) / screenSize[1]);
        scaleFront.setDuration(singleDuration);
        scaleFront.setStartOffset(100);
        scaleFront.setInterpolator(new DecelerateInterpolator());

        // Unlike the car, the exit moves a full screen width and height, so the plane clears the
        // corner entirely.
        TranslateAnimation transOut = new TranslateAnimation(0, screenSize[0], 0, screenSize[1]);
        transOut.setDuration(singleDuration);
        transOut.setStartOffset(totalDuration - singleDuration);
        // The exit parts accelerate, while the entry parts decelerate.
        transOut.setInterpolator(new AccelerateInterpolator());

        //缩放动画，与平移出去同时放大
        ScaleAnimation scaleLater = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        scaleLater.setDuration(singleDuration);
        scaleLater.setStartOffset(totalDuration - singleDuration);
        scaleLater.setInterpolator(new AccelerateInterpolator());

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(transIn);
        set.addAnimation(scaleFront);
        set.addAnimation(transOut);
        set.addAnimation(scaleLater);
        // The final off-screen state is kept after the set ends.
        set.setFillAfter(true);
        AnimationPlane.this.startAnimation(set);
        set.setAnimationListener(new PlaneAnimationListener(AnimationPlane.this));
    }


    //定义飞机螺旋桨的转动
    public void startPropellerAnimation() {
        ImageView propeller_2d = AnimationPlane.this.findViewById(R.id.gift_plane_propeller_left);
        ImageView propeller_3d = AnimationPlane.this.findViewById(R.id.gift_plane_propeller_right);
        //图片旋转
        RotateAnimation3D anim;
        // Both propellers use the same 500 ms linear loop with the same setRotation values; only
        // the target image differs.
        anim = new RotateAnimation3D(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRotation(0, -30, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        propeller_2d.startAnimation(anim);

        anim = new RotateAnimation3D(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRotation(0, -30, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        propeller_3d.startAnimation(anim);
    }


}
