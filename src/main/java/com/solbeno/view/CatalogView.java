package com.solbeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.reader.online.CatalogTouchListener;

/**
 * Root of the catalog panel (layout content_toc_frg_new). A horizontal swipe over the panel is
 * taken from its children and handed, through CatalogTouchListener, to the view callback as the
 * drag offset and the release.
 */
public class CatalogView extends LinearLayout {

    public interface ViewCallback {
        void onDragOffset(float offset);

        void onDragRelease();
    }

    public ViewCallback callback;
    public boolean swiping;
    /** Raw x of the touch that started the gesture. */
    public float downX;
    public float downY;
    public int touchSlop;

    public CatalogView(Context context) {
        super(context);
        init(context);
    }

    public CatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(new CatalogTouchListener(this));
    }

    public void setViewCallback(ViewCallback callback) {
        this.callback = callback;
    }

    public static boolean isSwiping(CatalogView view) {
        return view.swiping;
    }

    public static boolean setSwiping(CatalogView view, boolean swiping) {
        view.swiping = swiping;
        return swiping;
    }

    public static ViewCallback getCallback(CatalogView view) {
        return view.callback;
    }

    public static float getDownX(CatalogView view) {
        return view.downX;
    }

    /**
     * Takes the gesture once it moves farther sideways than the touch slop and farther sideways
     * than up or down; vertical moves stay with the lists.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getRawX() - downX);
                float dy = Math.abs(event.getRawY() - downY);
                if (dx > touchSlop && dx > dy) {
                    swiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
