/*
 * Analysis screen for an online exam. loadData clears the report table and lists, logs the
 * request, and queues an EncryptedJsonRequest with method code 1 on the shared SCApplication
 * request queue. The request carries parameters built from questionID and paperID. Its response
 * and error listeners both receive this activity. onCreate closes the activity when no network is
 * available.
 */
package com.example.stk;

import app.exam.util.ExamHelper;
import app.listener.PaperAnalysisErrorListener;
import app.listener.PaperAnalysisResponseListener;
import app.net.EncryptedJsonRequest;
import app.net.HttpUtil;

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
	public void loadData() {
		report_table.removeAllViews();
		array_list.clear();
		array_list = new ArrayList<>();
		array_list2 = new ArrayList<>();
		
		EncryptedJsonRequest.logEncryptedRequest("接口", "http://app.quizserver.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient", ExamHelper.buildPaperParams(questionID, paperID), "请求在线试卷信息");
		SCApplication.requestQueue.add(new EncryptedJsonRequest(
				1, 
				"http://app.quizserver.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient", 
				ExamHelper.buildPaperParams(questionID, paperID),
				new PaperAnalysisResponseListener(this), 
				new PaperAnalysisErrorListener(this)));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!HttpUtil.isNetworkAvailable(this)){
			finish();
			// finish() does not end onCreate, so the toast is still shown after it.
			Toast.makeText(activity17, "请联接网络", Toast.LENGTH_SHORT).show();
		}
	}
}
