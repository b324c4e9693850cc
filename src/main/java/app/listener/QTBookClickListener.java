/*
 * Forwards the click to the view holder's content view, so tapping here runs that view's own click
 * handler; the adapter argument is not kept.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class QTBookClickListener implements View.OnClickListener {
		public QTBookClickListener(QTBookActivity.DetailAdapter a, QTBookActivity.DetailAdapter.DetailViewHolder h) {
			this.holder = h;
		}
		@Override
		public void onClick(View v) {
			holder.getContentView().performClick();
		}

		public final QTBookActivity.DetailAdapter.DetailViewHolder holder;
	}
