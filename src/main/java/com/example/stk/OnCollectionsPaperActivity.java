/*
 * Paper view for collected questions, loaded by an OnlinePlanLoader under a ReviewPaper presenter
 * and opened at question 0. At the first or last question, a prompt is stored in currentDialog.
 * Its back-to-catalog button goes to backToCatalogListener and its continue button to
 * cancelListener.
 */
package com.example.stk;

import app.exam.paper.OnlinePlanLoader;
import app.exam.paper.ReviewPaper;
import app.reader.ui.DialogHelper;

import android.os.Bundle;

/**
 * 我的收藏
 */
public class OnCollectionsPaperActivity extends PaperActivity {

	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void refreshCards() {
		presenter = new ReviewPaper(this, this, questionId, paperId);
		presenter.register(new OnlinePlanLoader(this, questionId, paperId));
	}
	
	@Override
	public void showFirstQuestionDialog() {
		currentDialog = DialogHelper.showAlertWithListeners(this, 
				"温馨提示", 
				"当前是本试卷第一题", 
				"返回目录", 
				"继续做题", 
				backToCatalogListener, 
				cancelListener);
	}

	@Override
	public void showLastQuestionDialog() {
		currentDialog = DialogHelper.showAlertWithListeners(this, 
				"温馨提示", 
				"当前是本试卷最后一题", 
				"返回目录", 
				"继续做题", 
				backToCatalogListener, 
				cancelListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectPage(0);
	}
}
