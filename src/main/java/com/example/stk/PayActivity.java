/*
 * Runs the purchase flow for one book. It reads the book, the "butype" choice and the amounts from
 * the launching intent, makes the user log in first, and then puts one fragment into
 * R.id.realtabcontent: RechargeFragment for a recharge, PayPage when ToolsUtil.isTestAccount
 * accepts the book id, and BookPayFragment otherwise. Each fragment gets a handler built around
 * this activity, and static methods expose the fields and both purchase-recording steps. buyBook
 * and reportBuySuccess each write the bought state to the local database and preferences, set
 * result 1 and notify the "sc_new_download" URI so download screens refresh.
 */
package com.example.stk;

import app.exam.model.OffLineTikuBean;
import app.exam.sync.BookPayFragment;
import app.exam.sync.PayActivity2;
import app.exam.sync.PayPage;
import app.reader.sync.RechargeFragment;
import app.page.listener.BuyHandler;
import app.listener.PayCompleteHandler;
import app.listener.PayResultHandler;
import app.common.DisplayUtil;
import app.reader.ui.ResultCodes;
import app.reader.ui.PrefsStore;
import app.store.DownloadDao;
import app.store.DownloadDbHelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

/**
 * 类说明：购买界面
 */
public class PayActivity extends FragmentActivity {
	public Activity activity;
	public BookBean bookBean;
	/**
	 * Holds whichever of PayPage or BookPayFragment was shown last; the recharge path leaves it
	 * unchanged.
	 */
	public PayActivity2 payFragment;
	public boolean isBuyQt;
	public String payType;
	/**
	 * pay and yue come straight from the extras and are used only to build RechargeFragment.
	 */
	public double pay;
	public double yue;
	/**
	 * Becomes true only after a successful return from login, and is then passed to the buy
	 * fragments shown afterwards.
	 */
	public boolean isNeedUpdate;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ToolsUtil.setStatusBarColorWithLuminance(getWindow(), Color.WHITE);
		setContentView(R.layout.paylayout);
		activity = this;
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		bookBean = (BookBean) getIntent().getSerializableExtra("bean");
		
		try {
			bookBean.getId();
		} catch (Exception ignored) {

		}
		
		isBuyQt = getIntent().getBooleanExtra("isBuyQt",
				false);
		// Only the exact value "ReCharge" in this extra leads to the recharge screen; null or any
		// other value goes to the book purchase screens.
		payType = b.getString("butype");
		pay = b.getDouble("pay");
		yue = b.getDouble("yue");
		View topView = findViewById(R.id.pay_top_view);
		topView.setVisibility(View.GONE);
		// When this returns true, setup stops here and onActivityResult picks the flow up again on
		// request code 5, the same value passed in.
		if (ToolsUtil.navigateToRegisterIfNeeded(activity, "购买请先登录",
				5)) {
			return;
		}
		
		// 如果是充值
		if (payType != null
				&& payType.equals("ReCharge")) {
			showRechargeFragment(pay, yue);
			return;
		}
		
		// Test accounts get PayPage with a BuyHandler, and all others get BookPayFragment with a
		// PayCompleteHandler.
		if(ToolsUtil.isTestAccount(bookBean.getId())){
			showBuyFragment();
		}else{
			showPayFragment();
		}
		
	}

	public static Activity getActivity(PayActivity payActivity) {
		return payActivity.activity;
	}

	public static BookBean getBookBean(PayActivity payActivity) {
		return payActivity.bookBean;
	}

	/**
	 * 记录书籍已购买
	 */
	public static void buyBook(PayActivity payActivity) {
		// A row is inserted only when none exists for this book and user key, so a repeated call
		// adds no duplicate. A null back-up file name is stored as an empty string.
		if(!DownloadDao.getInstance(payActivity.activity).hasRecordOrDefault(payActivity.bookBean.getId(), PrefsStore.getUserKeyFlag(payActivity.activity))){
			
			DownloadDao.getInstance(payActivity).insertBook(payActivity.bookBean.getId(),
					payActivity.bookBean.getName(), payActivity.bookBean.getBook_file(), 
					PrefsStore.getUserKeyFlag(payActivity), 0, 1, 
					payActivity.bookBean.isDownload()? 1 : 0, payActivity.bookBean.getPic(), payActivity.bookBean.getVersion(),false, 
					payActivity.bookBean.getPackageType(),payActivity.bookBean.getPackageCount(), 
					payActivity.bookBean.getBook_file_back() != null? payActivity.bookBean.getBook_file_back() : "",
					payActivity.bookBean.getTotal_pages(),payActivity.bookBean.getFree_pages());
		}
		
		// Runs whether or not a row was just inserted. It sets the bought flag to 1 and copies the
		// book's package type.
		DownloadDao.getInstance(payActivity).updateBuyAndPackage(payActivity.bookBean.getId(),
				PrefsStore.getUserKeyFlag(payActivity), 1, payActivity.bookBean.getPackageType());
		
		// The key is built from "bookBuy", the friend id, 1 and the book id. reportBuySuccess
		// writes the same pattern with 3, so the two paths leave separate flags.
		PrefsStore.putLocalJson(payActivity.activity, DisplayUtil.buildKey("bookBuy", PrefsStore.getFriendId(payActivity.activity),
				Integer.valueOf(1), payActivity.bookBean.getId()), "1");
		
		// 设置返回结果
		payActivity.activity.setResult(1);
		
		PrefsStore.saveBookMoney(payActivity.activity, PrefsStore.getFriendId(payActivity.activity), 
				payActivity.bookBean.getId(), 1, 0, "");
		
		// 通知下载界面更新
		payActivity.activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
	}

	public static void callReportBuy(PayActivity activity) {
		activity.reportBuySuccess();
	}

	public static boolean isBuyQt(PayActivity activity) {
		return activity.isBuyQt;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 5 is the login round trip started in onCreate. The flow continues only if a
		// friend id is now stored and the user is not a tourist; otherwise the activity closes.
		if (requestCode == 5) {
			if (!TextUtils.isEmpty(PrefsStore.getFriendId(activity))
					&& !PrefsStore.isTourist(activity)) {
				if (payType != null
						&& payType
								.equals("ReCharge")) {
					showRechargeFragment(pay, yue);
					return;
				}
				isNeedUpdate = true;
				if(ToolsUtil.isTestAccount(bookBean.getId())){
					showBuyFragment();
				}else{
					showPayFragment();
				}
			} else {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// Back always finishes the activity. The transactions here only replace fragments and
		// never add to the back stack, so there is nothing to pop.
		finish();
	}

	@Override
	public void onDestroy() {
		// Replaces any earlier result with 1 if the bean reports bought, or with RESULT_CANCELED
		// if it does not. When the bean is null, the earlier result stands.
		if (bookBean != null) {
			if (bookBean.isBuy()) {
				setResult(1);
			} else {
				setResult(RESULT_CANCELED);
			}
		}
		super.onDestroy();
	}

	public final void showRechargeFragment(double pay, double yue) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		RechargeFragment rechargeFragment = new RechargeFragment(pay, yue,
				new PayResultHandler(this));
		// replace drops whatever fragment is already in the container, so showing any of the three
		// screens again leaves only that one.
		transaction.replace(R.id.realtabcontent, rechargeFragment);
		// Allowing state loss lets this commit run from onActivityResult, as in showBuyFragment.
		transaction.commitAllowingStateLoss();
	}

	public final void showBuyFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		payFragment = new PayPage(bookBean, isNeedUpdate, new BuyHandler(
				this));
		transaction.replace(R.id.realtabcontent, payFragment);
		transaction.commitAllowingStateLoss();
	}

	public final void showPayFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// The "isxufei" extra, which defaults to false, is forwarded to BookPayFragment together
		// with the update flag.
		payFragment = new BookPayFragment(bookBean, getIntent()
				.getBooleanExtra("isxufei", false), isNeedUpdate,
				new PayCompleteHandler(this));
		transaction.replace(R.id.realtabcontent, payFragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Unlike buyBook, this returns an intent carrying "isbuy" true with result 1. It marks the
	 * question bank bought under the tk user id rather than the download table.
	 */
	public final void reportBuySuccess() {		
		Intent resultIntent = new Intent();
		resultIntent.putExtra("isbuy", true);
		activity.setResult(1, resultIntent);
		DownloadDbHelper helper = DownloadDbHelper.getInstance(this);
		PrefsStore.putLocalJson(activity, DisplayUtil.buildKey("bookBuy", PrefsStore.getFriendId(activity), Integer.valueOf(3), bookBean.getId()), "1");

		// When updateBuyState returns false, a new OffLineTikuBean is built from the book and
		// inserted with isBuy "1". Any exception from that insert is swallowed.
		if (!helper.updateBuyState(bookBean.getId(), PrefsStore.getTkUserId(getApplicationContext()),
				"1")) {
			
			try {

				int field_type = ResultCodes.CODE_10,
						status = ResultCodes.CODE_14;

			} catch (Exception e) {
			}
			
			try {

				OffLineTikuBean offLineTikuBean = new OffLineTikuBean();
				// Numbers become strings by concatenation with "", so a count of 120 is stored as
				// "120".
				offLineTikuBean.questionCount = "" + bookBean.getCount();
				offLineTikuBean.questionID = "" + bookBean.getId();
				offLineTikuBean.questionName = bookBean.getName();
				offLineTikuBean.price = "" + bookBean.getPrice();
				offLineTikuBean.userId = PrefsStore.getTkUserId(getApplicationContext());
				offLineTikuBean.questionImage = bookBean.getPic();
				offLineTikuBean.isBuy = "1";

				helper.insertQuestion(offLineTikuBean);
			} catch (Exception e) {
				try {

					int field_type = ResultCodes.CODE_10,
							status = ResultCodes.CODE_14;
				} catch (Exception e1) {
				}
			}

		}	
		
		// Saved under the friend id, so preference lookups see the purchase even when the database
		// insert above failed.
		PrefsStore.saveBookBuy(activity, PrefsStore.getFriendId(activity), bookBean.getId(), 
				"1", 0, "");
		
		activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
	}

}
