/*
 * Returning true from onTouch claims every touch, so none reach views underneath; the constructor
 * argument is ignored.
 */
package app.reader.menu;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击事件全部消耗，不透传
 * 
 */
public class ConsumeTouchListener implements View.OnTouchListener {
	public ConsumeTouchListener(LoadingView loadingView) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
