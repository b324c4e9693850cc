package com.example.stk;

import core.ui.activity.OfflineAnalysisTask;
import core.util.db.PaperDbHelper;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * 离线考试试卷解析
 */
public class OffPaperAnalysisActivity extends PaperAnalysisActivity implements View.OnClickListener {

	public PaperDbHelper dbHelper;
	
	/**
	 * 获取考试信息
	 */
	@Override
	public void loadAnalysis() {
		questionContainer.removeAllViews();
		// The old list is cleared before new empty lists replace both fields, so each load starts
		// from nothing.
		questionItems.clear();
		questionItems = new ArrayList<>();
		analysisItems = new ArrayList<>();
		
		OfflineAnalysisTask task = new OfflineAnalysisTask(this);
		task.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取试题
		try {
			// If the paper database can't be opened, the activity closes. This runs after the base
			// setup in super.onCreate.
			dbHelper = new PaperDbHelper(this, paperId);
		} catch (Exception e) {
			dbHelper = null;
			e.printStackTrace();
		}
		
		if(dbHelper == null){
			finish();
		}
	}
}
