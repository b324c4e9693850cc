package app.speak.adapter;

import android.widget.TextView;

/**
 * Images of a quoted question's text.
 */
public class CommentImageGetter extends HtmlImageGetter {

	public final FriendSpeakAdapter.QuestionAdapter.QuestionHolder holder;

	public CommentImageGetter(FriendSpeakAdapter.QuestionAdapter adapter, FriendSpeakAdapter.QuestionAdapter.QuestionHolder holder, String content) {
		super(adapter.outer, FriendSpeakAdapter.QuestionAdapter.getParentView(adapter), content);
		this.holder = holder;
	}

	@Override
	public TextView getTextView() {
		return holder.contentText;
	}
}
