/*
 * Analysis screen for a downloaded exam. onCreate opens an ExamDatabase for questionID into
 * dbHelper and closes the activity if that fails. loadData clears the report table and lists, then
 * starts a PaperNodeLoader bound to this activity.
 */
package com.example.stk;

import app.download.ExamDatabase;
import app.listener.PaperNodeLoader;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * 离线考试试卷解析
 */
public class OffPaperAnalysisActivity extends PaperAnalysisActivity implements View.OnClickListener {

	public ExamDatabase dbHelper;
	
	/**
	 * 获取考试信息
	 */
	@Override
	public void loadData() {
		report_table.removeAllViews();
		array_list.clear();
		array_list = new ArrayList<>();
		array_list2 = new ArrayList<>();
		
		PaperNodeLoader task = new PaperNodeLoader(this);
		task.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取试题
		try {
			dbHelper = new ExamDatabase(this, questionID);
		} catch (Exception e) {
			dbHelper = null;
			e.printStackTrace();
		}
		
		// dbHelper is null here only when the constructor threw.
		if(dbHelper == null){
			finish();
		}
	}
}
