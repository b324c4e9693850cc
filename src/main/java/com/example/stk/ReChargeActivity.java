/*
 * Recharge screen: shows the balance passed in the "yue" extra, accepts an amount limited by a
 * DecimalInputFilter, and passes the amount and balance to PayActivity. When PayActivity returns
 * RESULT_OK under this screen's request code, the screen sets RESULT_OK for its own caller and
 * closes. The "明细" text posts an account-detail request on the shared SCApplication.requestQueue,
 * and AccountDetailResponse and ReChargeErrorListener handle the reply. The static accessors give
 * those listener classes the activity, amount field, balance and dialog.
 */
package com.example.stk;

import app.listener.AccountDetailResponse;
import app.listener.DecimalInputFilter;
import app.listener.FocusInputRunnable2;
import app.listener.PriceInputWatcher;
import app.listener.ReChargeClickListener;
import app.listener.ReChargeErrorListener;
import app.listener.PermissionCloseClickListener;
import app.reader.ui.DialogHelper;
import app.net.FormStringRequest;
import app.reader.ui.LoadingDialog;
import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReChargeActivity extends BasePermissionActivity implements
		View.OnClickListener {

	/**
	 * Set to this activity in onCreate and used as its context throughout.
	 */
	public Activity activity23;
	public LoadingDialog loadingDialog;
	public TextView titleText, rightText, balanceText;
	public ImageView topLeftImage;
	public ImageView backImage;
	public EditText amountEdit;
	public Button payButton;
	/**
	 * From the "yue" extra, defaulting to 0.0 when absent.
	 */
	public double balance;
	/**
	 * Used both to start PayActivity and to match its result in onActivityResult.
	 */
	public int requestCode = 2742;
	private ArrayList<Object> listData = new ArrayList<Object>();
	
	//定义一个输入过滤器，价格限制
	public InputFilter amountFilter = new DecimalInputFilter(this);


	public static Activity getActivity(com.example.stk.ReChargeActivity reChargeActivity) {
		return reChargeActivity.activity23;
	}

	public static EditText getAmountEdit(com.example.stk.ReChargeActivity reChargeActivity) {
		return reChargeActivity.amountEdit;
	}

	public static double getBalance(com.example.stk.ReChargeActivity reChargeActivity) {
		return reChargeActivity.balance;
	}

	public static LoadingDialog getLoadingDialog(com.example.stk.ReChargeActivity reChargeActivity) {
		return reChargeActivity.loadingDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same colour as the top bar background set below.
		ToolsUtil.setStatusBarColorWithLuminance(getWindow(),
				Color.parseColor("#ff5a52"));
		setContentView(R.layout.user_recharge);

		activity23 = this;
		loadingDialog = new LoadingDialog(activity23);
		balance = getIntent().getDoubleExtra("yue", 0.0);

		View topView = findViewById(R.id.top_view);
		// 标题
		titleText = (TextView) topView.findViewById(R.id.top_title);
		titleText.setText("我要充值");
		titleText.setTextColor(Color.parseColor("#ffffff"));
		// 充值记录
		rightText = (TextView) topView.findViewById(R.id.tv_top_right);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("明细");
		rightText.setTextColor(Color.parseColor("#ffffff"));
		rightText.setOnClickListener(this);

		// 标题左侧返回键
		topLeftImage = (ImageView) topView.findViewById(R.id.iv_top_left);
		topLeftImage.setImageResource(R.drawable.left_btn);
		topLeftImage.setBackgroundResource(0);
		topLeftImage.setVisibility(View.VISIBLE);
		topLeftImage.setOnClickListener(new PermissionCloseClickListener(this));

		// 标题栏背景色
		topView.setBackgroundColor(Color.parseColor("#ff5a52"));

		// 充值卡充值
		findViewById(R.id.tv_recharge_card).setOnClickListener(
				new ReChargeClickListener(this));
		// 余额
		balanceText = (TextView) findViewById(R.id.tv_yue);
		// Two decimal places; for example 12.5 shows as "12.50" and a missing extra as "0.00".
		balanceText.setText(String.valueOf(new DecimalFormat("#0.00")
				.format(balance)));
		// 充值金额文本
		amountEdit = (EditText) findViewById(R.id.tv_recharge);
		amountEdit.setHintTextColor(Color.parseColor("#c5c5c5"));
		// 监听输入的数字
		amountEdit.addTextChangedListener(new PriceInputWatcher(this));
		// 限制输入金额
		amountEdit.setFilters(new InputFilter[] { amountFilter });
		
		//弹出输入法
		amountEdit.postDelayed(new FocusInputRunnable2(this), 200);
	
		// 立即充值按钮
		payButton = (Button) findViewById(R.id.btn_pay);
		payButton.setOnClickListener(this);
		//判断登录
		ToolsUtil.showLoginDialogIfNeeded(this, "需要登录账号才可以充值！");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other results pass straight to super; super is called in both cases.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backImage) {
			finish();
		} else if (v == rightText) {
			// 充值记录
			if (PrefsStore.getFriendId(activity23) == null
					|| PrefsStore.getFriendId(activity23).equals("")) {

			} else {
				// The request is sent only when a friend id is stored.
				try {
					// A new dialog replaces the field only when the current one is not showing.
					if (!loadingDialog.isShowing()) {
						loadingDialog = LoadingDialog.create(activity23,
								"正在加载，请稍后...", true, null);
					}
					Map<String, String> map = new HashMap<String, String>();

					FormStringRequest request = new FormStringRequest(map,
							Method.POST, ApiConstants.pageConfigUrl3,
							new AccountDetailResponse(this),
							new ReChargeErrorListener(this));
					// Queued on the app-wide queue created in SCApplication.onCreate.
					SCApplication.requestQueue.add(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (v == payButton) {
			try {
				// 立即充值
				String pay = amountEdit.getText().toString();
				// An empty field is ignored without a message.
				if (pay.isEmpty()) {
					return;
				}
				double p = Double.parseDouble(pay);
				// Example: 0.005 is rejected and 0.01 passes; text that doesn't parse as a number
				// goes to the catch.
				if (p < 0.01) {
					DialogHelper.showMessage(activity23, "充值金额不得低于1分钱");
					return;
				}
				ToolsUtil.hideSoftInput(activity23,amountEdit);
				Intent payIntent = new Intent(activity23, PayActivity.class);
				payIntent.putExtra("butype", "ReCharge");
				payIntent.putExtra("pay", p);
				payIntent.putExtra("yue", balance);
				// Started with requestCode so onActivityResult can recognise the result.
				activity23.startActivityForResult(payIntent, requestCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
