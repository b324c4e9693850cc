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
			// Width is exactly the screen width. A height spec of 0 is UNSPECIFIED, so the text
			// reports its full line count.
			int w = android.view.View.MeasureSpec.makeMeasureSpec(outerHolder.activity.getResources().getDisplayMetrics().widthPixels, android.view.View.MeasureSpec.EXACTLY);
			int h = 0;
			holder.contentLayout.measure(w, h);
			int lines = holder.contentText.getLineCount();
			if (lines > 12) {
				holder.contentText.setMaxLines(1);
				holder.contentText.setBackgroundColor(outerHolder.activity.getResources().getColor(R.color.background));
				holder.expandText.setVisibility(View.GONE);
				holder.contentText.setOnClickListener(new ProblemFeedBackClickListener(this));
				ProblemFeedBackActivity.getListView(outerHolder.activity).postDelayed(new CollapsedLinesRunnable(this), 200);
			} else if (lines > 6) {
				holder.expandText.setVisibility(View.VISIBLE);
				// A "全文" label means collapsed, so 6 lines are shown; any other label shows the
				// expanded 12.
				if (holder.expandText.getText().toString().equals("全文")) {
					holder.contentText.setMaxLines(6);
				} else {
					holder.contentText.setMaxLines(12);
				}
				ProblemFeedBackActivity.getListView(outerHolder.activity).postDelayed(new ShowLinesRunnable(this), 200);
			} else {
				holder.expandText.setVisibility(View.GONE);
				holder.contentText.setMaxLines(6);
				holder.contentText.setVisibility(View.VISIBLE);
			}
			
			// 标记，避免重复测量
			bean.setStartMeasure(true);
		}
		// Returning true never cancels the draw.
		return true;
	}
}
