/*
 * Random-draw practice activity backed by a local exam database. refreshCards gives it a
 * SimplePaper presenter and registers the inner RandomSource as that presenter's source. When the
 * source's onActionSelected runs, it opens an ExamDatabase for paperId, fills a new PaperRecord in
 * mode 0 with a fixed name, and calls loadPaper. If the database constructor throws, the listener
 * gets a failure message instead. The first-question and last-question dialogs are empty.
 */
package com.example.stk;

import app.download.ExamDatabase;
import app.exam.model.PaperRecord;
import app.exam.paper.BankPaper;
import app.exam.paper.BasePaperPresenter2;
import app.exam.paper.PaperCallback;
import app.exam.paper.SimplePaper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 随机抽题
 */
public class OffRandomPaperActivity extends PaperActivity implements View.OnClickListener {

	/**
	 * Replaces the presenter and registers the RandomSource defined below with it.
	 */
	@Override
	public void refreshCards() {
		presenter = new SimplePaper(this, this, questionId, paperId);
		presenter.register(new RandomSource(this, questionId, paperId));
	}

	private class RandomSource extends BankPaper{

		public RandomSource(Context context, String paperID, String paperName) {
			super(context, paperID, paperName);
		}

		@Override
		public void onActionSelected(PaperCallback.ResultCallback listener) {
			ExamDatabase db = null;
			try {
				db = new ExamDatabase(context, paperId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null){
				paper = new PaperRecord();
				paper.paperId = paperId;
				paper.paperType = paperType;
				paper.setMode(0);
				paper.paperName = "随机抽题";
				loadPaper(listener);
			}else {
				// With a null listener the failure is silent.
				if(listener != null)
					listener.onLoadFailed("搜索结果异常，请重试！！");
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
		// The cast relies on the presenter set in refreshCards being a BasePaperPresenter2; clicks
		// on other views go to the superclass.
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((BasePaperPresenter2) presenter).finishPaper();
		} else {
			super.onClick(v);
		}
	}

}
