/*
 * Shows local search results as a paper. refreshCards reads isAll from the launch bundle and
 * passes it to a SearchPaper2 source under a SimplePaper presenter. initSearchMode jumps to the
 * bundle's index, or 0 when none is given. Both end-of-paper dialogs are empty, so reaching either
 * end shows no prompt.
 */
package com.example.stk;

import app.exam.paper.BasePaperPresenter2;
import app.exam.paper.SearchPaper2;
import app.exam.paper.SimplePaper;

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
	public void refreshCards() {
		isAll = bundle.getBoolean("isAll", false);

		presenter = new SimplePaper(this, this, questionId, paperId);
		presenter.register(new SearchPaper2(this, questionId, paperId, isAll));
	}
	
	/**
	 * 显示传入的题目位置
	 */
	@Override
	public void initSearchMode(){
		try {
			// A failure from reading the bundle or selecting the page is printed and not passed
			// on.
			selectPage(bundle.getInt("index", 0));
		} catch (Exception e) {
			e.printStackTrace();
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
