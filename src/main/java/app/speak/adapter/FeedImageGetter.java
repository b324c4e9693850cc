package app.speak.adapter;

import android.widget.TextView;

/**
 * Images of one choice of a quoted question.
 */
public class FeedImageGetter extends HtmlImageGetter {

	public final FriendSpeakAdapter.AnswerAdapter.AnswerHolder holder;

	public FeedImageGetter(FriendSpeakAdapter.AnswerAdapter adapter, FriendSpeakAdapter.AnswerAdapter.AnswerHolder holder, String content) {
		super(adapter.outer, FriendSpeakAdapter.AnswerAdapter.getParentView(adapter), content);
		this.holder = holder;
	}

	@Override
	public TextView getTextView() {
		return FriendSpeakAdapter.AnswerAdapter.AnswerHolder.getAnswerText(holder);
	}
}
