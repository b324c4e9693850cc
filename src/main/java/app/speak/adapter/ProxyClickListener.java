package app.speak.adapter;

import android.view.View;

import com.shengcai.kqyx.R;

/**
 * The quote switch of a correction on good questions: opens the full list of quoted questions in
 * place of the one-line quote, or folds it back; the list height follows.
 */
public class ProxyClickListener implements View.OnClickListener {

	public final FriendSpeakAdapter adapter;
	public final FriendSpeakAdapter.FriendSpeakHolder holder;

	public ProxyClickListener(FriendSpeakAdapter adapter, FriendSpeakAdapter.FriendSpeakHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.questions == null || holder.questions.isEmpty()) {
			return;
		}
		int height = adapter.measureHeight(holder.rootLayout);
		if (holder.questionList.getVisibility() == View.VISIBLE) {
			holder.questionList.setVisibility(View.GONE);
			holder.questionContentText.setVisibility(View.VISIBLE);
			holder.switchQuotesImage.setImageResource(R.drawable.ic_comment_down);
		} else {
			FriendSpeakAdapter.QuestionAdapter questionAdapter = adapter.new QuestionAdapter(adapter.activity, holder.questions, holder.rootLayout);
			holder.questionList.setAdapter(questionAdapter);
			adapter.measureQuestions(holder.questionList, questionAdapter);
			holder.questionList.setVisibility(View.VISIBLE);
			holder.questionContentText.setVisibility(View.GONE);
			holder.switchQuotesImage.setImageResource(R.drawable.ic_comment_up);
		}
		adapter.adjustHeight(holder.rootLayout, height);
	}
}
