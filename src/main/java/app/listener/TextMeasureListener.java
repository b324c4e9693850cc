/*
 * Pre-draw callback that measures a feedback row once, based on the text's full line count. More
 * than 12 lines collapses the text to one line and gives it a click handler. From 7 to 12 lines it
 * shows the expand toggle with a limit of 6 or 12, and 6 or fewer shows the text plainly. The
 * bean's flag skips measuring on later draws.
 */
package app.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.example.stk.ProblemFeedBackActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;

public class TextMeasureListener implements ViewTreeObserver.OnPreDrawListener {
	public final ProblemFeedBackActivity.SpeakAdapter outerHolder;
	public final FriendSpeakBean bean;
	public final ProblemFeedBackActivity.SpeakAdapter.SpeakHolder holder;

	public TextMeasureListener(ProblemFeedBackActivity.SpeakAdapter outerHolder, FriendSpeakBean bean, ProblemFeedBackActivity.SpeakAdapter.SpeakHolder holder) {
		this.outerHolder = outerHolder;
		this.bean = bean;
		this.holder = holder;
	}

	@Override
	public boolean onPreDraw() {
		if (!bean.isStartMeasure()) {
			// Width is exactly the screen width. An UNSPECIFIED height lets the text
			// report its full line count.
			int w = android.view.View.MeasureSpec.makeMeasureSpec(outerHolder.activity.getResources().getDisplayMetrics().widthPixels, android.view.View.MeasureSpec.EXACTLY);
			int h = android.view.View.MeasureSpec.UNSPECIFIED;
			holder.rootView.measure(w, h);
			int lines = holder.content.getLineCount();
			// For example, 15 lines takes this branch: the toggle is hidden and
			// KiVisibilityRunnable is posted on the list view after 200 ms.
			if (lines > 12) {
				holder.content.setMaxLines(1);
				holder.content.setBackgroundColor(outerHolder.activity.getResources().getColor(R.color.background));
				holder.upDown.setVisibility(View.GONE);
				holder.content.setOnClickListener(new ProblemFeedBackClickListener(this));
				ProblemFeedBackActivity.getListView(outerHolder.activity).postDelayed(new KiVisibilityRunnable(this), 200);
			} else if (lines > 6) {
				holder.upDown.setVisibility(View.VISIBLE);
				// The toggle's label sets the limit: the label "全文" gives 6 lines, and any other
				// label gives 12.
				if (holder.upDown.getText().toString().equals("全文")) {
					holder.content.setMaxLines(6);
				} else {
					holder.content.setMaxLines(12);
				}
				ProblemFeedBackActivity.getListView(outerHolder.activity).postDelayed(new ShowLinesRunnable(this), 200);
			} else {
				holder.upDown.setVisibility(View.GONE);
				holder.content.setMaxLines(6);
				holder.content.setVisibility(View.VISIBLE);
			}
			
			// 标记，避免重复测量
			bean.setStartMeasure(true);
		}
		// Returning true lets the current draw go ahead in every case.
		return true;
	}
}
