package com.example.stk;

import core.paper.question.OnlineAnswerSource;
import core.paper.question.OnlineQuestionPager;
import core.paper.question.QuestionPager;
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
	public void loadQuestions() {
		questionPager = new OnlineQuestionPager(this, this, paperId, paperName);
		questionPager.setSource(new OnlineAnswerSource(this, paperId, paperName));
	}
	
	@Override
	public void onFirstQuestion() {
		// At the first question, a confirm dialog offers to exit or keep viewing. The dialog is
		// kept in tipDialog.
		tipDialog = DialogHelper.showAlertWithListeners(
				this, 
				"温馨提示", 
				"当前是本试卷第一题", 
				"退出", 
				"继续查看", 
				exitListener, 
				continueListener);
	}
	
	@Override
	public void onLastQuestion() {
		// Same dialog as at the first question, shown at the last one.
		tipDialog = DialogHelper.showAlertWithListeners(
				this, 
				"温馨提示", 
				"当前是本试卷最后一题", 
				"退出", 
				"继续查看", 
				exitListener, 
				continueListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Always starts at the first question, with no saved position.
		showQuestion(0);
	}
	
	@Override
	public void onClick(View v) {
		// The top-left button uses the pager's back handling.
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((QuestionPager) questionPager).handleBack();
		} else {
			super.onClick(v);
		}
	}
}
