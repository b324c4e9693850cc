package com.tools.custom_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose fling speed is capped, so one swipe moves the list only a few items.
 */
public class SpeedRecyclerView extends RecyclerView {

    public static final int FLING_MAX_VELOCITY = 8000;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = Math.max(-FLING_MAX_VELOCITY, Math.min(velocityX, FLING_MAX_VELOCITY));
        velocityY = Math.max(-FLING_MAX_VELOCITY, Math.min(velocityY, FLING_MAX_VELOCITY));
        return super.fling(velocityX, velocityY);
    }
}
