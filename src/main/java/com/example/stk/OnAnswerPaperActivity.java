/*
 * Review screen for an online task paper: refreshCards builds a ReviewPaper presenter fed by an
 * OnlineTrialLoader, and onCreate starts at question 0. At either end of the paper, a prompt with
 * exit and keep-viewing choices is wired to backToCatalogListener and cancelListener.
 */
package com.example.stk;

import app.exam.paper.OnlineTrialLoader;
import app.exam.paper.ReviewPaper;
import app.exam.paper.BasePaperPresenter2;
import app.reader.ui.DialogHelper;

import android.os.Bundle;
import android.view.View;

/**
 * 在线任务试卷答题
 */
public class OnAnswerPaperActivity extends PaperActivity  {

	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void refreshCards() {
		presenter = new ReviewPaper(this, this, questionId, paperId);
		presenter.register(new OnlineTrialLoader(this, questionId, paperId));
	}
	
	@Override
	public void showFirstQuestionDialog() {
		// At the first question, a confirm dialog offers to exit or keep viewing. The dialog is
		// kept in currentDialog.
		currentDialog = DialogHelper.showAlertWithListeners(
				this, 
				"温馨提示", 
				"当前是本试卷第一题", 
				"退出", 
				"继续查看", 
				backToCatalogListener, 
				cancelListener);
	}
	
	@Override
	public void showLastQuestionDialog() {
		// This is the same prompt as in the first-question case; only the message differs.
		currentDialog = DialogHelper.showAlertWithListeners(
				this, 
				"温馨提示", 
				"当前是本试卷最后一题", 
				"退出", 
				"继续查看", 
				backToCatalogListener, 
				cancelListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectPage(0);
	}
	
	@Override
	public void onClick(View v) {
		// The cast requires the ReviewPaper presenter to be a BasePaperPresenter2.
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((BasePaperPresenter2) presenter).finishPaper();
		} else {
			super.onClick(v);
		}
	}
}
