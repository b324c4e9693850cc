/*
 * Online practice activity. refreshCards puts a ReviewPaper presenter over the inner
 * IntensiveSource, an OnlinePracticePaper subclass. That source's onActionSelected builds a new
 * PaperRecord in mode 0 and names it from the bundle's title, using a fixed default when the title
 * is null or empty, then calls loadPaper. It opens no database and reports no failure to the
 * listener; exceptions are only printed. onCreate opens page 0, and the iv_top_left view finishes
 * the paper through the presenter.
 */
package com.example.stk;

import app.exam.model.PaperRecord;
import app.exam.paper.BasePaperPresenter2;
import app.exam.paper.OnlinePracticePaper;
import app.exam.paper.PaperCallback;
import app.exam.paper.ReviewPaper;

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
	public void refreshCards() {
		presenter = new ReviewPaper(this, this, questionId, paperId);
		presenter.register(new IntensiveSource(this, questionId, paperId));
	}
	
	private class IntensiveSource extends OnlinePracticePaper{

		public IntensiveSource(Context context, String paperID, String paperName) {
			super(context, paperID, paperName);
		}

		@Override
		public void onActionSelected(PaperCallback.ResultCallback listener) {
			try{
				paper = new PaperRecord();
				paper.paperId = paperId;
				paper.paperType = paperType;
				paper.setMode(0);
				// The outer activity's bundle is read when loading starts, not when the source is
				// constructed.
				String title = OnIntensivePaperActivity.this.bundle.getString("title");
				if(TextUtils.isEmpty(title)){
					title = "强化训练";
				}
				paper.paperName = title;
				loadPaper(listener);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onReady() {
			clearAnswerStates(paper);
			questions.clear();
		}

		@Override
		public void setCurrentIndex(int position) {

		}

		@Override
		public String getTitleAt(int position) {
			// The same title string is returned for every position.
			return "true";
		}

		@Override
		public void onPageSelected(int position) {

		}
	}

	@Override
	public void showFirstQuestionDialog() {
	}

	@Override
	public void showLastQuestionDialog() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectPage(0);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((BasePaperPresenter2) presenter).finishPaper();
		} else {
			super.onClick(v);
		}
	}
	
}
