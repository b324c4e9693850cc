package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class ProxyClickListener implements View.OnClickListener {
	public final QTBookActivity.QTBookPager.QTBookPageHolder holder;

	public ProxyClickListener(QTBookActivity.QTBookPager holder, QTBookActivity.QTBookPager.QTBookPageHolder pageHolder) {
		this.holder = pageHolder;
	}

	@Override
	public void onClick(View v) {
		// Forwards the tap to the item layout, so both views share one click handler.
		QTBookActivity.QTBookPager.QTBookPageHolder.getItemLayout(holder).performClick();
	}
}
