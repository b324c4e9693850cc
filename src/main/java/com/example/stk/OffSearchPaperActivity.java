package com.example.stk;

import core.paper.question.OfflineQuestionPager;
import core.paper.question.OfflineSearchSource;
import core.paper.question.QuestionPager;

import android.os.Bundle;
import android.view.View;

/**
 * 本地搜索历史
 */
public class OffSearchPaperActivity extends PaperActivity implements View.OnClickListener {

	public boolean isAll = false;
	
	/**
	 * 获取试卷题目数据
	 */
	@Override
	public void loadQuestions() {
		// Read before the source is built, because the source takes this flag. It defaults to
		// false when the extra is absent.
		isAll = extras.getBoolean("isAll", false);

		questionPager = new OfflineQuestionPager(this, this, paperId, paperName);
		questionPager.setSource(new OfflineSearchSource(this, paperId, paperName, isAll));
	}
	
	/**
	 * 显示传入的题目位置
	 */
	@Override
	public void showInitialQuestion(){
		// The index defaults to 0. Any exception while showing it is logged and ignored.
		try {
			showQuestion(extras.getInt("index", 0));
		} catch (Exception e) {
			e.printStackTrace();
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
	}

	@Override
	public void onClick(View v) {
		// The top-left button goes through the pager's back handling. Other clicks go to the
		// superclass.
		if(v.getId() == com.shengcai.kqyx.R.id.iv_top_left){
			((QuestionPager) questionPager).handleBack();
		} else {
			super.onClick(v);
		}
	}
}
