package com.example.stk;

import core.paper.model.PaperInfo;
import core.paper.question.OfflineQuestionPager;
import core.paper.question.OfflineQuestionSource;
import core.paper.question.QuestionLoadCallback;
import core.paper.question.QuestionPager;
import core.paper.question.QuestionSource;
import core.util.db.PaperDbHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 随机抽题
 */
public class OffRandomPaperActivity extends PaperActivity implements View.OnClickListener {

	/**
	 * The pager is created before its source is set, so the source attaches to this instance.
	 */
	@Override
	public void loadQuestions() {
		questionPager = new OfflineQuestionPager(this, this, paperId, paperName);
		questionPager.setSource(new RandomSource(this, paperId, paperName));
	}

	/**
	 * Question source for random selection. The question list is built only after the local paper
	 * database opens.
	 */
	private class RandomSource extends OfflineQuestionSource{

		public RandomSource(Context context, String paperID, String paperName) {
			super(context, paperID, paperName);
		}

		@Override
		public void load(QuestionSource.Callback listener) {
			// A failed open is only logged and leaves db null, which sends the load down the
			// failure branch.
			PaperDbHelper db = null;
			try {
				db = new PaperDbHelper(context, paperId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null){
				// Each load starts a fresh PaperInfo at index 0 with a fixed title.
				paperInfo = new PaperInfo();
				paperInfo.paperId = paperId;
				paperInfo.paperName = paperName;
				paperInfo.setIndex(0);
				paperInfo.title = "随机抽题";
				paperInfo.updateTitle("随机抽题");
				requestQuestions(listener);
			}else {
				// With a null listener the failure is silent. A non-null listener must implement
				// QuestionLoadCallback for this cast.
				if(listener != null)
					((QuestionLoadCallback) listener).onLoadFailed("搜索结果异常，请重试！！");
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
		showQuestion(0);
	}

	@Override
	public void onClick(View v) {
		// The top-left button goes through the pager's own back handling. Every other click goes
		// to the superclass.
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((QuestionPager) questionPager).handleBack();
		} else {
			super.onClick(v);
		}
	}

}
