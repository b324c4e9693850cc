/*
 * Long-press handler that turns the press into a click on the row's delete button; the adapter
 * argument is not kept.
 */
package app.listener;

import android.view.View;

import com.example.stk.HideActivity;

public class HideLongClickListener2 implements View.OnLongClickListener {
	public final HideActivity.ViewHolder holder;

	public HideLongClickListener2(HideActivity.ProductAdapter holder, HideActivity.ViewHolder holder2) {
		this.holder = holder2;
	}

	@Override
	public boolean onLongClick(View v) {
		holder.deleteButton.performClick();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
