package app.speak.adapter;

import android.widget.TextView;

import app.reader.anim.TextUtils2;

/**
 * Images of a quoted question's standard answer, shown after "正确答案：".
 */
public class ReplyImageGetter extends HtmlImageGetter {

	public final FriendSpeakAdapter.QuestionAdapter.QuestionHolder holder;

	public ReplyImageGetter(FriendSpeakAdapter.QuestionAdapter adapter, FriendSpeakAdapter.QuestionAdapter.QuestionHolder holder, String standardAnswer) {
		super(adapter.outer, FriendSpeakAdapter.QuestionAdapter.getParentView(adapter), TextUtils2.concatTwo("正确答案：", standardAnswer));
		this.holder = holder;
	}

	@Override
	public TextView getTextView() {
		return FriendSpeakAdapter.QuestionAdapter.QuestionHolder.getAnswerText(holder);
	}
}
