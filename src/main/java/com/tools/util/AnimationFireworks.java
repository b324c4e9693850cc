/*
 * A fireworks gift overlay. Inflating the layout in any constructor immediately plays a one-shot
 * frame animation on the fire image. It also posts a FireworksRunnable for 450 ms later and starts
 * four flower bursts whose start times are staggered. Only the constructor that takes a callback
 * sets it before playback, so only that path fires onAnimationStart. setCallback only changes
 * which callback the end listener can later read through callbackOf or getCallback.
 */
package com.tools.util;

import app.reader.ui.FireworksListener;
import app.reader.ui.FireworksRunnable;
import app.reader.ui.ViewAnimationListener;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;

import java.util.ArrayList;

public class AnimationFireworks extends RelativeLayout {

    public int totalDuration = 5000;
    public ViewAnimationListener callback;

    public AnimationFireworks(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The callback must be assigned before initView, because initView starts playback and calls
     * onAnimationStart at once.
     */
    public AnimationFireworks(Context context, ViewAnimationListener callback) {
        super(context);
        this.callback = callback;
        initView(context);
    }

    public static ViewAnimationListener callbackOf(AnimationFireworks fireworks) {
        return fireworks.callback;
    }

    public ViewAnimationListener getCallback() {
        return callback;
    }

    public void setCallback(ViewAnimationListener callback) {
        this.callback = callback;
    }

    public AnimationFireworks(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnimationFireworks(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_fireworks, this, true);
        playFireworks();
    }

    public void playFireworks() {
        ImageView firework = AnimationFireworks.this.findViewById(R.id.gift_fireworks_fire);
        ArrayList<ImageView> flowerList = new ArrayList<ImageView>();
        ImageView flower1 = AnimationFireworks.this.findViewById(R.id.gift_fireworks_flower1);
        ImageView flower2 = AnimationFireworks.this.findViewById(R.id.gift_fireworks_flower2);
        ImageView flower3 = AnimationFireworks.this.findViewById(R.id.gift_fireworks_flower3);
        ImageView flower4 = AnimationFireworks.this.findViewById(R.id.gift_fireworks_flower4);
        flowerList.add(flower1);
        flowerList.add(flower2);
        flowerList.add(flower3);
        flowerList.add(flower4);

        //播放烟花动画
        AnimationDrawable ad = (AnimationDrawable) firework.getDrawable();
        //设置动画只播放一次
        ad.setOneShot(true);
        //开始动画
        ad.start();

        // With the default 5000, duration = (5000 - 450) / 2 - 300 = 1975, so each flower's main
        // span (duration - 200) is 1775 ms.
        int duration = (totalDuration - 450) / 2 - 300;
        if(callback != null) callback.onAnimationStart(AnimationFireworks.this);

        //450毫秒后处理烟花动画
        postDelayed(new FireworksRunnable(AnimationFireworks.this, ad, firework), 450);

        //依次循环加入
        for (int i = 0; i < flowerList.size(); i++) {
            ImageView flower = flowerList.get(i);
            //渐显
            AlphaAnimation out = new AlphaAnimation(0, 1);
            // The fade-in takes 4/5 of the span: 1775 * 4 / 5 = 1420 ms.
            out.setDuration((duration - 200) * 4 / 5);
            out.setStartOffset(i * 100 + 450);
            out.setRepeatCount(1);
            out.setInterpolator(new DecelerateInterpolator());
            AlphaAnimation in = new AlphaAnimation(1, 0);
            in.setDuration((duration - 200) / 5);
            // The fade-out starts right after the fade-in and lasts 1/5 of the span (355 ms). For
            // flower 0 it runs from 1870 to 2225 ms.
            in.setStartOffset(i * 100 + (duration - 200) * 4 / 5 + 450);
            in.setRepeatCount(1);
            in.setInterpolator(new DecelerateInterpolator());
            ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(duration - 200);
            // Each flower is shifted by 100 ms, so flower 3 begins at 750 ms.
            scale.setStartOffset(i * 100 + 450);
            scale.setRepeatCount(1);
            scale.setInterpolator(new DecelerateInterpolator());
            //参数为true时，这套AnimationSet里的所有动画都会使用AnimationSet里的Interpolator实例。否则，各动画使用自己的Interpolator实例
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(scale);
            animSet.addAnimation(out);
            animSet.addAnimation(in);
            animSet.setInterpolator(new DecelerateInterpolator());
            //fillAfter参数是true，也就是动画结束的时候，会自动保持animation终态。false，动画结束将会回到最初的状态
            animSet.setFillAfter(true);
            flower.startAnimation(animSet);

            // Every set has the same length, so the last flower, which starts latest, also ends
            // last. Only it gets the end listener.
            if (i == flowerList.size() - 1)
                animSet.setAnimationListener(new FireworksListener(AnimationFireworks.this));
        }
    }

}
