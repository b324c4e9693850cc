/*
 * Click handler that forwards the click to the detail row's item layout, so tapping this view acts
 * like tapping the row; the adapter argument is not kept.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class ProxyClickListener implements View.OnClickListener {
	public final QTBookActivity.DetailAdapter.DetailViewHolder holder;

	public ProxyClickListener(QTBookActivity.DetailAdapter holder, QTBookActivity.DetailAdapter.DetailViewHolder pageHolder) {
		this.holder = pageHolder;
	}

	@Override
	public void onClick(View v) {
		holder.getItemLayout().performClick();
	}
}
