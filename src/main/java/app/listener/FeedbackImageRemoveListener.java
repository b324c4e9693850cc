/*
 * Removes the picture at the position captured at bind time from the adapter's list, sets the
 * grid's column count to the new size plus one and tells the adapter to redraw; for example, three
 * pictures become two, giving three columns.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.example.stk.ProblemFeedBackActivity.PicAdapter;

public class FeedbackImageRemoveListener implements View.OnClickListener {
	public final PicAdapter adapterHolder;
	public final int position;

	public FeedbackImageRemoveListener(PicAdapter adapterHolder, int position) {
		this.adapterHolder = adapterHolder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapterHolder.pics.remove(position);
		ProblemFeedBackActivity.getPicGrid(adapterHolder.activity).setNumColumns(adapterHolder.pics.size() + 1);
		ProblemFeedBackActivity.getPicAdapter(adapterHolder.activity).notifyDataSetChanged();
	}
}
