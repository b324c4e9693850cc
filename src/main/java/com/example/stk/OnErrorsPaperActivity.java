package com.example.stk;

import core.paper.question.OnlineErrorSource;
import core.paper.question.OnlineQuestionPager;
import app.reader.ui.DialogHelper;

import android.os.Bundle;

/**
 * 我的错题
 */
public class OnErrorsPaperActivity extends PaperActivity {

	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void loadQuestions() {
		questionPager = new OnlineQuestionPager(this, this, paperId, paperName);
		questionPager.setSource(new OnlineErrorSource(this, paperId, paperName));
	}

	@Override
	public void onFirstQuestion() {
		// At the first question, a dialog offers a return to the list or more questions.
		tipDialog = DialogHelper.showAlertWithListeners(
				this, 
				"温馨提示", 
				"当前是本试卷第一题", 
				"返回目录", 
				"继续做题", 
				exitListener, 
				continueListener);
	}
	
	@Override
	public void onLastQuestion() {
		// Same choice as at the first question, shown at the last one.
		tipDialog = DialogHelper.showAlertWithListeners(
				this, 
				"温馨提示", 
				"当前是本试卷最后一题", 
				"返回目录", 
				"继续做题", 
				exitListener, 
				continueListener);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Always opens at the first question.
		showQuestion(0);
	}
}
