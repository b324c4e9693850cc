/*
 * Gesture listener for the live screen's web view that acts on nothing. Each boolean callback
 * returns false, so it reports no touch, scroll, long press, double tap or single tap as handled.
 * The touch-up and cancel callbacks have empty bodies.
 */
package app.listener;

import android.view.MotionEvent;
import android.webkit.WebView;

import app.reader.ui.WebGestureListener;

import com.example.stk.LivingActivity;

public class LivingWebTouchListener implements WebGestureListener.Listener {

    public LivingWebTouchListener(LivingActivity activity) {
        this.activity = activity;
    }

    public final LivingActivity activity;

	public boolean onTouchStart(WebView view, MotionEvent event) {
		return false;
	}

	public boolean onScroll2(WebView view, MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		return false;
	}

	public void onTouchUp(WebView view, MotionEvent event) {
	}

	public void onTouchCancel(WebView view, MotionEvent event) {
	}

	public boolean onLongPress2(WebView view, MotionEvent event) {
		return false;
	}

	public boolean onDoubleTap2(WebView view, MotionEvent event) {
		return false;
	}

	public boolean onSingleTap(WebView view, MotionEvent event) {
		return false;
	}
}
