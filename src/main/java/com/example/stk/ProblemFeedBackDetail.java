/*
 * Shows one feedback entry passed in the "bean" extra: the user's problem and the reply text,
 * under a fixed title with a back button that finishes the activity.
 */
package com.example.stk;

import app.listener.FinishOnClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.ProblemFeedBean;

public class ProblemFeedBackDetail extends BasePermissionActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_detail);

		View topView = findViewById(R.id.top_view);
		TextView titleView = (TextView) topView.findViewById(R.id.top_title);
		titleView.setText("您反馈的问题有回复啦");

		View v = findViewById(R.id.iv_top_left);
		v.setVisibility(View.VISIBLE);
		v.setOnClickListener(new FinishOnClickListener(this));

		// The extra must hold a ProblemFeedBean; both text views are filled from it with no
		// fallback.
		ProblemFeedBean problemFeedBean = (ProblemFeedBean) getIntent().getSerializableExtra("bean");

		TextView text = (TextView) findViewById(R.id.tv_problem);

		text.setText(problemFeedBean.getProblem());

		text = (TextView) findViewById(R.id.tv_problem_feedback);
		text.setText(problemFeedBean.getFeedContent());

	}
}
