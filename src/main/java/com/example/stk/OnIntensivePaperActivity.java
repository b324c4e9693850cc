package com.example.stk;

import core.paper.model.PaperInfo;
import core.paper.question.OnlineQuestionPager;
import core.paper.question.OnlineQuestionSource;
import core.paper.question.QuestionPager;
import core.paper.question.QuestionSource;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

/**
 * 强化训练
 */
public class OnIntensivePaperActivity extends PaperActivity{

	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void loadQuestions() {
		questionPager = new OnlineQuestionPager(this, this, paperId, paperName);
		questionPager.setSource(new IntensiveSource(this, paperId, paperName));
	}
	
	/**
	 * Online intensive-training source. Unlike the offline one, it opens no database before
	 * requesting questions.
	 */
	private class IntensiveSource extends OnlineQuestionSource{

		public IntensiveSource(Context context, String paperID, String paperName) {
			super(context, paperID, paperName);
		}

		@Override
		public void load(QuestionSource.Callback listener) {
			// On any exception the error is only logged and the listener is never called.
			try{
				paperInfo = new PaperInfo();
				paperInfo.paperId = paperId;
				paperInfo.paperName = paperName;
				paperInfo.setIndex(0);
				// The title comes from the extras. A null or empty value falls back to the default
				// title.
				String title = OnIntensivePaperActivity.this.extras.getString("title");
				if(TextUtils.isEmpty(title)){
					title = "强化训练";
				}
				paperInfo.title = title;
				paperInfo.updateTitle(title);
				requestQuestions(listener);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void complete() {
			// Applies the info built in load, then empties the question cache.
			applyPaperInfo(paperInfo);
			questionCache.clear();
		}

		@Override
		public void onQuestionShown(int position) {

		}

		@Override
		public String getAnswerFlag(int position) {
			// Returns the same flag for every position.
			return "true";
		}

		@Override
		public void onQuestionSelected(int position) {

		}
	}

	@Override
	public void onFirstQuestion() {
	}

	@Override
	public void onLastQuestion() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Always opens at the first question.
		showQuestion(0);
	}

	@Override
	public void onClick(View v) {
		// The top-left button uses the pager's back handling. Other clicks go to the superclass.
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((QuestionPager) questionPager).handleBack();
		} else {
			super.onClick(v);
		}
	}
	
}
