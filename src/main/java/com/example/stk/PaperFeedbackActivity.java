/*
 * Collects a user's error report on one question and posts it as a form request. The question
 * number Q_NUM and the PaperNode CardBean both come from the intent. The reply reaches
 * handleResult through the static dispatchResult, and getProgressDialog exposes the loading dialog
 * to code outside the class. handleResult parses the reply's Result field to decide between
 * success and failure.
 */
package com.example.stk;

import app.exam.model.PaperNode;
import app.listener.FeedbackErrorListener;
import app.listener.FeedbackSuccessListener;
import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;
import app.reader.ui.PrefsStore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperFeedbackActivity extends BasePermissionActivity implements
		View.OnClickListener {
	public EditText contentInput;
	public ProgressDialog progressDialog;
	public PaperNode cardBean;
	public String qNum;// 输题序号

	public static ProgressDialog getProgressDialog(PaperFeedbackActivity activity) {
		return activity.progressDialog;
	}

	public static void dispatchResult(PaperFeedbackActivity activity, String result) {
		activity.handleResult(result);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		qNum = intent.getStringExtra("Q_NUM");
		cardBean = (PaperNode) intent.getSerializableExtra("CardBean");
		setContentView(R.layout.tiku_feed_back);
		Button submit = (Button) findViewById(R.id.tiku_feed_back_submit);
		Button cancle = (Button) findViewById(R.id.tiku_feed_back_cancle);
		TextView feedNumTV = (TextView) findViewById(R.id.fb_q_no);
		contentInput = (EditText) findViewById(R.id.tiku_feed_back_content);
		// Without Q_NUM, the screen shows a toast and finishes right away.
		if (qNum != null) {
			feedNumTV.setText(qNum);
		} else {
			Toast.makeText(PaperFeedbackActivity.this, "无法获取试题编号！", Toast.LENGTH_LONG).show();
			PaperFeedbackActivity.this.finish();
		}
		submit.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tiku_feed_back_submit:
				ToolsUtil.runOnUiWithView(this, v, 1000);
				String content = contentInput.getText().toString();
				// Whitespace-only input is rejected, but the text is sent untrimmed.
				if ("".equals(content.trim())) {
					Toast.makeText(PaperFeedbackActivity.this, "反馈内容不能为空！",
							Toast.LENGTH_SHORT).show();
				} else {

					// The progress dialog is shown before the cardBean check, and handleResult
					// later closes it.
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("Loading...");
					progressDialog.show();

					// 提交试题纠错反馈
					if (cardBean != null) {
						// Request fields come from the typed text, the stored user name and tk
						// user id, and three ids on the PaperNode. qFversions is fixed to "2",
						// userid and channelid are sent empty, and the app version name is added.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("feedContent", content);
						map.put("userName", PrefsStore.getUserName(this));
						map.put("questionID", cardBean.questionId);
						map.put("PaperID", cardBean.paperId);
						map.put("questinPlanID", cardBean.tikuId);
						map.put("examUserId", PrefsStore.getTkUserId(this));
						map.put("qFversions", "2");
						map.put("userid", "");
						map.put("channelid", "");
						map.put("device", "安卓APP");
						map.put("appVersion", ToolsUtil.getAppVersionName((Context) this));
						FormStringRequest.logParams("接口", ApiConstants.feedbackSaveUrl, map, "提交试题纠错反馈");
						SCApplication.requestQueue.add(new FormStringRequest(
								map,
								1,
								ApiConstants.feedbackSaveUrl,
								new FeedbackSuccessListener(this),
								new FeedbackErrorListener(this)));
					}

				}

				break;
			case R.id.tiku_feed_back_cancle:
				this.finish();
				break;
			default:
				break;
		}
	}

	/**
	 * A Result of 1 shows success and finishes, and any other number shows failure. A reply that
	 * is not JSON or has no integer Result throws JSONException and also shows failure. The dialog
	 * is dismissed on both paths.
	 */
	public final void handleResult(String result) {
		try {
			JSONObject resultJsonObject = new JSONObject(result);
			int IReturn = resultJsonObject.getInt("Result");
			if (1 == IReturn) {
				Toast.makeText(PaperFeedbackActivity.this, "反馈成功！",
						Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				Toast.makeText(PaperFeedbackActivity.this, "反馈失败！",
						Toast.LENGTH_SHORT).show();
			}
			progressDialog.cancel();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(PaperFeedbackActivity.this, "反馈失败！",
					Toast.LENGTH_SHORT).show();
		}
		progressDialog.dismiss();
	}
}
