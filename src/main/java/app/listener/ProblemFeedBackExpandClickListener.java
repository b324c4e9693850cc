/*
 * Toggles a feedback entry between six and twelve visible lines, using the button's label as the
 * state. A label of "全文" expands the text and changes to "收起"; any other label collapses it.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;

public class ProblemFeedBackExpandClickListener implements android.view.View.OnClickListener {
	public final ProblemFeedBackActivity.SpeakAdapter parent;

	public final ProblemFeedBackActivity.SpeakAdapter.SpeakHolder holder;

	public ProblemFeedBackExpandClickListener(ProblemFeedBackActivity.SpeakAdapter c_, ProblemFeedBackActivity.SpeakAdapter.SpeakHolder a_) {
		parent = c_;
		holder = a_;
	}

	@Override
	public void onClick(View arg0) {
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				parent.activity.getResources().getDisplayMetrics().widthPixels,
				View.MeasureSpec.EXACTLY);
		// The width spec is exactly the screen width. A height spec of 0 equals MeasureSpec
		// UNSPECIFIED with size 0, so the row's height is unconstrained.
		holder.rootView.measure(widthMeasureSpec, 0);
		if (holder.upDown.getText().toString().equals("全文")) {
			holder.upDown.setText("收起");
			holder.content.setMaxLines(12);
		} else {
			holder.upDown.setText("全文");
			holder.content.setMaxLines(6);
		}
	}
}
