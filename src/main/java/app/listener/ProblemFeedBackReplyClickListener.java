/*
 * Starts a reply to a feedback entry. It shows the reply prompt for the entry's talk id and type,
 * scrolls the list to the row, and stores the entry, its position and the row's view on the
 * activity as the reply target.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.FriendSpeakBean;

public class ProblemFeedBackReplyClickListener implements android.view.View.OnClickListener {

	public final ProblemFeedBackActivity.SpeakAdapter holder;
	public final FriendSpeakBean bean;
	public final int position;


	public ProblemFeedBackReplyClickListener(ProblemFeedBackActivity.SpeakAdapter c_, FriendSpeakBean bean, int i) {
		holder = c_;
		this.bean = bean;
		position = i;
	}


	@Override
	public void onClick(View v) {
		holder.activity.postReplyHint(bean.getTalkID(), bean.getTalkType(), "");
		ProblemFeedBackActivity.getListView(holder.activity).setSelection(position);

		ProblemFeedBackActivity.setReplyPosition(holder.activity, 0);
		ProblemFeedBackActivity.setSelectedSpeak(holder.activity, ProblemFeedBackActivity.getSpeakList(holder.activity).get(position));
		ProblemFeedBackActivity.setSelectedPosition(holder.activity, position);
		// getChildAt takes an index among laid-out rows, so the list position is offset by the
		// first visible one. Position 7 with row 5 first visible gives child 2, and a row that is
		// not laid out yields null.
		ProblemFeedBackActivity.getViewCache(holder.activity).put("reply", ProblemFeedBackActivity.getListView(holder.activity).getChildAt(position - ProblemFeedBackActivity.getListView(holder.activity).getFirstVisiblePosition()));

	}

}
