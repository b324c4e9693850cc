package com.example.stk;

import core.base.net.param.RequestParams;
import core.ui.activity.OnlineAnalysisErrorListener;
import core.ui.activity.OnlineAnalysisListener;
import core.util.net.ApiRequest;
import core.util.net.NetworkHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 在线考试试卷解析
 */
public class OnPaperAnalysisActivity extends PaperAnalysisActivity implements View.OnClickListener {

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
		
		// The log call gets the same endpoint and parameters as the request queued below.
		ApiRequest.log("接口", "http://app.quizserver.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient", RequestParams.forPaper(paperId, recordId), "请求在线试卷信息");
		// The response and any error are handled by the two listener objects, which hold this
		// activity.
		SCApplication.requestQueue.add(new ApiRequest(
				1, 
				"http://app.quizserver.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient", 
				RequestParams.forPaper(paperId, recordId),
				new OnlineAnalysisListener(this), 
				new OnlineAnalysisErrorListener(this)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a network connection the activity closes at once. This runs after the base setup
		// in super.onCreate.
		if(!NetworkHelper.isConnected(this)){
			finish();
			Toast.makeText(context, "请联接网络", Toast.LENGTH_SHORT).show();
		}
	}
}
