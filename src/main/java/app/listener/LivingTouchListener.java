/*
 * Sends touches on the live screen's view to its GestureDetector, first pointing the gesture
 * listener at the current WebView.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.stk.LivingActivity;

public class LivingTouchListener implements View.OnTouchListener {
    public final LivingActivity activity;
    public LivingTouchListener(LivingActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureListener.currentWebView = LivingActivity.getWebView(activity);
        // Returns the detector's result, so the touch is consumed only when the detector handled
        // it.
        return LivingActivity.getGestureDetector(activity).onTouchEvent(event);
    }
}
