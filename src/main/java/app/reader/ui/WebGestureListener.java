/*
 * Turns gesture callbacks into calls on a LivingWebTouchListener for whichever WebView is current,
 * and handles one gesture itself: a downward fling reloads the current WebView from its URL in
 * webViews. With no callback, each forwarding handler falls back to the default behaviour.
 * Forwarding does not match by name; for example onDoubleTap calls onTouchStart and onDown calls
 * onDoubleTap2.
 */
package app.reader.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import app.listener.LivingWebTouchListener;

import com.example.stk.LivingActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Must be a LivingWebTouchListener; every handler casts it, so any other Listener
     * implementation throws ClassCastException.
     */
    public Listener callback;
    /**
     * Maps each WebView to the URL a fling reloads; the LinkedHashMap keeps insertion order.
     */
    public HashMap<WebView, String> webViews = new LinkedHashMap<>();
    /**
     * Only read here; the handlers pass it along unchecked, null included.
     */
    public WebView currentWebView;

    public WebGestureListener(Context context, Listener listener) {
        this.callback = listener;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Listener listener = this.callback;
        if (listener == null) {
            return super.onDoubleTap(e);
        }
        ((LivingWebTouchListener) listener).onTouchStart(this.currentWebView, e);
        // Forwarding handlers return false rather than the default result once the listener has
        // been called.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        Listener listener = this.callback;
        if (listener == null) {
            return super.onDoubleTapEvent(e);
        }
        ((LivingWebTouchListener) listener).onSingleTap(this.currentWebView, e);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Listener listener = this.callback;
        if (listener == null) {
            return super.onDown(e);
        }
        ((LivingWebTouchListener) listener).onDoubleTap2(this.currentWebView, e);
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the down event was not seen, so the distance check is skipped.
        if (e1 == null) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        // diffY is start minus end, so a finger moving down gives a negative value: from y 100 to
        // y 300 is −200, which passes if the horizontal drift stays under 100 pixels.
        float diffX = e1.getX() - e2.getX();
        float diffY = e1.getY() - e2.getY();
        // A mostly vertical downward fling reloads the current WebView's URL.
        if (diffX > -100.0f && diffX < 100.0f && diffY < -150.0f) {
            for (Map.Entry<WebView, String> entry : this.webViews.entrySet()) {
                WebView webView = entry.getKey();
                if (this.currentWebView == webView) {
                    webView.loadUrl(entry.getValue());
                    webView.requestFocus();
                }
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Listener listener = this.callback;
        if (listener != null) {
            ((LivingWebTouchListener) listener).onTouchUp(this.currentWebView, e);
        }
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Listener listener = this.callback;
        if (listener == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        ((LivingWebTouchListener) listener).onScroll2(this.currentWebView, e1, e2, distanceX, distanceY);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Listener listener = this.callback;
        if (listener != null) {
            ((LivingWebTouchListener) listener).onTouchCancel(this.currentWebView, e);
        }
        super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Listener listener = this.callback;
        if (listener == null) {
            return super.onSingleTapConfirmed(e);
        }
        ((LivingWebTouchListener) listener).onLongPress2(this.currentWebView, e);
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LivingWebTouchListener listener2 = (LivingWebTouchListener) this.callback;
        if (listener2 == null) {
            return super.onSingleTapUp(e);
        }
        WebView currentWebView = this.currentWebView;
        // Only a tap on the activity's main WebView shows the top view and schedules the delayed
        // task; taps elsewhere just return false.
        if (currentWebView == LivingActivity.getWebView(listener2.activity)) {
            try {
                int current = ResultCodes.current;
                int secondary = ResultCodes.secondary;
            } catch (Exception e2) {
            }
            LivingActivity.getTopView(listener2.activity).setVisibility(View.VISIBLE);
            listener2.activity.scheduleDelayedTask();
        }
        return false;
    }

    /**
     * Empty marker type; behaviour comes from the LivingWebTouchListener cast.
     */
    public interface Listener {
    }
}
