/*
 * RelativeLayout that reports size changes to an optional listener and attaches helper listener
 * objects to view tree observers. It keeps height, visible-area and animation-listener fields,
 * with static accessors that take the layout instance as an explicit argument. Each helper is
 * constructed with this layout. Each setup method adds a new global layout listener per call and
 * removes none.
 */
package com.tools.custom_view;

import app.elveren.ui.ClearAnimationListener;
import app.elveren.ui.FocusScrollListener;
import app.elveren.ui.KeyboardLayoutListener;
import app.elveren.ui.KeyboardOffsetListener;
import app.elveren.ui.KeyboardTranslateListener;
import app.elveren.ui.ViewShiftAnimationListener;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.util.Map;
import java.util.Set;

/**
 * Custom Relative Layout :D
 */
public class CustomRelativeLayout extends RelativeLayout {

    /**
     * All start at 0 and are changed only through the static setters below or by direct access.
     */
    public int baseHeight = 0, prevHeight = 0, currentHeight = 0;

    public SizeChangedListener sizeChangedListener;
    /**
     * The constructor's context, exposed through getHostContext.
     */
    public Context hostContext;

    /**
     * Stored and returned only through the static accessors here.
     */
    public View anchorView;
    /**
     * Assigned in this class by attachAnimationListeners and null before that; they are exposed
     * through static getters only.
     */
    public Animation.AnimationListener showAnimationListener,
            hideAnimationListener;
    public int visibleTop, visibleBottom;

    /**
     * Receives the same four values as onSizeChanged, after the layout's own handling.
     */
    public interface SizeChangedListener{
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }


    /**
     * These accessors act on the layout passed in, not on this; a null layout makes them throw
     * NullPointerException.
     */
    public static View getAnchorView(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.anchorView;
    }

    public static void setAnchorView(com.tools.custom_view.CustomRelativeLayout customRelativeLayout, View value) {
        customRelativeLayout.anchorView = value;
    }

    public static int getBaseHeight(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.baseHeight;
    }

    public static void setBaseHeight(com.tools.custom_view.CustomRelativeLayout customRelativeLayout, int value) {
        customRelativeLayout.baseHeight = value;
    }

    public static int getCurrentHeight(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.currentHeight;
    }

    public static void setCurrentHeight(com.tools.custom_view.CustomRelativeLayout customRelativeLayout, int value) {
        customRelativeLayout.currentHeight = value;
    }

    public static int getPrevHeight(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.prevHeight;
    }

    public static void setPrevHeight(com.tools.custom_view.CustomRelativeLayout customRelativeLayout, int value) {
        customRelativeLayout.prevHeight = value;
    }

    public static Animation.AnimationListener getHideAnimationListener(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.hideAnimationListener;
    }

    public static Animation.AnimationListener getShowAnimationListener(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.showAnimationListener;
    }

    public static Context getHostContext(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.hostContext;
    }

    public static int getVisibleBottom(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.visibleBottom;
    }

    public static void setVisibleBottom(com.tools.custom_view.CustomRelativeLayout customRelativeLayout, int value) {
        customRelativeLayout.visibleBottom = value;
    }

    public static int getVisibleTop(com.tools.custom_view.CustomRelativeLayout customRelativeLayout) {
        return customRelativeLayout.visibleTop;
    }

    public static void setVisibleTop(com.tools.custom_view.CustomRelativeLayout customRelativeLayout, int value) {
        customRelativeLayout.visibleTop = value;
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
    }

    public CustomRelativeLayout(Context context) {
        super(context);
        hostContext = context;
    }



    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The superclass handles the change first, and the listener is notified only if one is
        // set; on the first layout the old sizes are 0.
        super.onSizeChanged(w, h, oldw, oldh);


        if(sizeChangedListener != null)
         sizeChangedListener.onSizeChanged2(w, h, oldw, oldh);
    }

    /***
     * Set the size changed listener, fires whenever
     * the dimension of the layout has changed
     */
    public void setOnSizeChangedListener(SizeChangedListener list)
    {
       // Replaces any earlier listener; null stops notifications.
       sizeChangedListener = list;
    }


    /***
     * Listener for soft input changes
     */
    public interface SoftInputChangeListener {
        void onSoftInputChanged(int h, Rect r);
    }


    /***
     * Set the change listener when any changes occurs in the position of soft keys
     */
    public void setOnSoftInputChangeListener(SoftInputChangeListener list) {
        // A null listener registers nothing; each non-null call adds another
        // KeyboardLayoutListener to this layout's observer.
        if (list == null)
            return;

        //Attach the global layout listener
        KeyboardLayoutListener keyboardLayoutListener = new KeyboardLayoutListener(this, list);
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }


    /***
     * Install the show/hide animation listeners for the target view and
     * a global layout listener on it
     */
    public void attachAnimationListeners(View animationTarget, View layoutBinder) {
        // Both views are required; otherwise nothing changes, including the stored listeners.
        if (animationTarget == null || layoutBinder == null)
            return;

        //Assigned
        showAnimationListener = new ViewShiftAnimationListener(this, animationTarget);
        hideAnimationListener = new ClearAnimationListener(this, animationTarget);
        // This observer belongs to the target view, not to this layout; the
        // KeyboardTranslateListener added there also receives layoutBinder.
        ViewTreeObserver viewTree = animationTarget.getViewTreeObserver();

        //Add new Global Listener
        viewTree.addOnGlobalLayoutListener(new KeyboardTranslateListener(
                this, layoutBinder, animationTarget));
    }




    /**
     * Bind focus listeners to every EditText of the map and a global layout
     * listener to the given view
     * @param scroll    View whose layout changes are observed
     * @param map       Mapping of each EditText to a related view
     */
    public void bindFocusListeners(View scroll, Map<EditText, View> map) {
        // Does nothing if either argument is null. An empty map sets no focus listeners but still
        // registers the layout listener.
        if (scroll == null || map == null)
            return;

        //Listener class
        KeyboardOffsetListener keyboardOffsetListener = new KeyboardOffsetListener(this, scroll, map);
        //Assigned listener
        FocusScrollListener focusScrollListener = new FocusScrollListener(this, map, keyboardOffsetListener);

        Set<Map.Entry<EditText, View>> entrySet = map.entrySet();
        //Set focus listeners
        for (Map.Entry<EditText, View> entry : entrySet) {
            EditText editText = entry.getKey();
            // One listener instance serves every EditText; setOnFocusChangeListener replaces any
            // listener the field already had, and only the map's keys are used here.
            editText.setOnFocusChangeListener(focusScrollListener);
        }

        //Attach global listeners
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(keyboardOffsetListener);

    }
}
