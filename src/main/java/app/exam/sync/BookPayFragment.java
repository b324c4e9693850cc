/*
 * Pay screen for a single book or question bank, built on PayActivity2. updateTotals starts a
 * status check that sends one detail request. Once both loaded flags are set, a later check either
 * closes the page for a locally recorded paid order, or creates a new order and shows the validity
 * period. Package type 9 switches the detail request, paid check, order creation, validity keys
 * and balance purchase to the question-bank variant (platform "3"); other types use platform "1".
 * Pay buttons either post a balance purchase signed with an MD5 token or pass on to inherited
 * payment methods after refreshOrder.
 */
package app.exam.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;
import app.reader.ui.BookHelper;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;

public class BookPayFragment extends PayActivity2 {
	/**
	 * Set by the constructor; isPresale exposes it to other classes.
	 */
	public boolean presale = false;
	/**
	 * infoLoaded and presaleLoaded gate checkPurchaseState, whose order step runs only once both
	 * are true. The first check sets one of them; the static setters further down can set either
	 * from outside.
	 */
	public boolean infoLoaded = false;
	public boolean presaleLoaded = false;

	/**
	 * Set on the first checkPurchaseState call so that later calls don't send the detail request
	 * again.
	 */
	public boolean checkStarted = false;

	/**
	 * These views are looked up in initData and stay null until it runs.
	 */
	public View presaleLayout;
	public TextView validityText;
	public TextView validityText2;
	public TextView priceText;

	/**
	 * Stores the product, callback, presale flag and caller flag, and resets payType to 0 for each
	 * new fragment.
	 */
	@SuppressLint("ValidFragment")
	public BookPayFragment(BookBean bookBean, boolean presale, boolean from, PayResultCallback resultCallback) {
		this.bookBean = bookBean;
		this.resultCallback = resultCallback;
		this.presale = presale;
		payType = 0;
		fromMain = from;
	}

	public static boolean isPresale(BookPayFragment fragment) {
		return fragment.presale;
	}

	public static void requestPurchaseCheck(BookPayFragment fragment) {
		fragment.checkPurchaseState();
	}

	public static View getPresaleLayout(BookPayFragment fragment) {
		return fragment.presaleLayout;
	}

	public static TextView getPriceText(BookPayFragment fragment) {
		return fragment.priceText;
	}

	/**
	 * Binds the presale block, both validity lines and the price label from rootView, which must
	 * already be inflated.
	 */
	@Override
	public void initData() {
		presaleLayout = rootView.findViewById(R.id.rl_yushou);
		validityText = (TextView) rootView.findViewById(R.id.tv_validity);
		validityText2 = (TextView) rootView.findViewById(R.id.tv_validity2);
		priceText = (TextView) rootView.findViewById(R.id.tv_price);
	}

	@Override
	public void updateTotals() {
		payTitle.setText(bookBean.getName());
		// 判断用户是否购买,订单生成
		checkPurchaseState();
	}

	/**
	 * Sends the question-bank detail request (product id plus tiku user id) as an encrypted JSON
	 * POST. PurchaseCheckListener handles the reply and OrderInitErrorListener the failure. A JSON
	 * build error is only logged.
	 */
	public final void checkPresale() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", bookBean.getId());
			jsonObject.put("userId", PrefsStore.getTkUserId(activity));
			EncryptedJsonRequest jsonRequest = new EncryptedJsonRequest(Request.Method.POST, ApiConstants.tikuDetailsUrl,
					jsonObject, new PurchaseCheckListener(this), new OrderInitErrorListener(this));
			SCApplication.requestQueue.add(jsonRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for all child products of a bundle, including courses and presale items. The reply goes
	 * to DetailResponseListener, and no error listener is set. checkPurchaseState calls this only
	 * for package type 1.
	 */
	public final void loadBundleItems() {
		Map<String, String> param = new HashMap<>();
		param.put("book_id", bookBean.getId());
		param.put("isShowCourse", "1");
		param.put("isShowPreSell", "1");
		FormStringRequest.logParams("接口", ApiConstants.quanTaoBooksUrl, param, "套装下所有子产品");
		FormStringRequest formRequest = new FormStringRequest(param, Request.Method.POST,
				ApiConstants.quanTaoBooksUrl, new DetailResponseListener(this), null);
		SCApplication.requestQueue.add(formRequest);
	}

	/**
	 * Runs in two phases. The first call sends a detail request and sets checkStarted. Later calls
	 * do nothing until both infoLoaded and presaleLoaded are true, and then either close the page
	 * or create an order.
	 */
	public final void checkPurchaseState() {
		try {
			// A new dialog is created only when one exists and is hidden. With no dialog at all,
			// none is shown.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog = loadingDialog.create(activity,
						"初始化订单...", true, null);
			}
			// If a setter marked a flag before the first call, this branch is skipped and the
			// checkStarted test below returns, so no request is sent.
			if (!checkStarted && !infoLoaded && !presaleLoaded) {
				checkStarted = true;
				// Type 9 marks presaleLoaded and every other type marks infoLoaded. The other flag
				// must come from setInfoLoaded or setPresaleLoaded before a later call can reach
				// the order step.
				if (bookBean.getPackageType() == 9) {
					checkPresale();
					presaleLoaded = true;
				} else {
					try {
						EncryptedJsonRequest jsonRequest = new EncryptedJsonRequest(Request.Method.POST,
								ApiConstants.bookDetailUrl, BookHelper.buildBookDetailRequest((Context) activity, bookBean.getId()),
								new PurchaseStatusListener(this), new EbookOrderErrorListener(this));
						SCApplication.requestQueue.add(jsonRequest);
					} catch (Exception e) {
						e.printStackTrace();
					}
					infoLoaded = true;
				}
				return;
			}
			if (!checkStarted) {
				return;
			}

			if (infoLoaded && presaleLoaded) {
				// The paid check uses platform "3" for type 9 and "1" otherwise, the same values
				// sent as platNum with a balance purchase.
				if (PrefsStore.isBookOrderPaid((Context) activity, bookBean.getPackageType() == 9 ? "3" : "1", bookBean.getId())) {
					DialogHelper.showMessage(activity, "您已支付，订单开通中！");
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					closePayPage();
				} else {
					if (bookBean.getPackageType() == 1) {
						loadBundleItems();
					}
					createOrder();
					showValidity();
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Balance purchase: refreshOrder, then the same request that payWithBalance sends. order
		// must already be non-null here, since its order number is read.
		case R.id.pay_item:
			refreshOrder();
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog = loadingDialog.create(activity,
						"购买中...", true, null);
			}
			Map<String, String> param = new HashMap<>();
			param.put("userId", PrefsStore.getFriendId(activity));
			param.put("bookId", bookBean.getId());
			String platNum = "1";
			String platStr = "1";
			if (bookBean.getPackageType() == 9) {
				platStr = platNum = "3";
			}
			param.put("platNum", platStr);
			param.put("order_no", order.getOrder_number());
			param.put("osType", "android");
			// The token is the MD5 hex of "Buy_", user id, book id and platNum joined by
			// underscores, plus a fixed suffix. For example, user 7, book 42 and type 9 hash
			// "Buy_7_42_3" followed by that suffix.
			param.put("token", Md5Utils.md5Hex("Buy_" + PrefsStore.getFriendId(activity) + "_" + bookBean.getId() + "_" + platNum + "_YOUR_SIGN_SALT"));
			FormStringRequest.logParams("", ApiConstants.yuEBuyUrl,
					param, "纯余额购买");
			FormStringRequest formRequest = new FormStringRequest(param, Request.Method.POST,
					ApiConstants.yuEBuyUrl, new BalancePurchaseListener(this), new PurchaseErrorListener(this));
			SCApplication.requestQueue.add(formRequest);
			break;
		// The other two pay items also refresh the order first, then call the inherited
		// submitPayment or startPayment.
		case R.id.pay_item_wx:
			refreshOrder();
			submitPayment();
			break;
		case R.id.pay_item_web:
			refreshOrder();
			startPayment();
			break;
		default:
			super.onClick(v);
		}
	}

	// a new order: the copy kept of the last one for WeChat pay no longer applies
	public void resetOrderViews() {
		cachedOrder = null;
	}

	/**
	 * Posts the order-creation form; OrderInfoListener takes the reply and PurchaseErrorHandler
	 * any error. For example, a type 9 product sends userKey from the tiku user id, with
	 * "method=BuyTK" appended to the order URL. Any other type sends the user key flag with
	 * "method=BuyEBook".
	 */
	public final void createOrder() {
		Map<String, String> param = new HashMap<>();
		param.put("bookId", bookBean.getId());
		String method = ApiConstants.ebookOrderUrl;
		int aggregateKind = 1;
		if (bookBean.getPackageType() == 9) {
			aggregateKind = 3;
		}
		if (aggregateKind == 1) {
			param.put("userKey", PrefsStore.getUserKeyFlag(activity));
			method += "method=BuyEBook";
		} else {
			param.put("userKey", PrefsStore.getTkUserId(activity));
			method += "method=BuyTK";
		}
		// Coupon fields are sent only when a coupon is selected: its "_Code" becomes the rule
		// code, and rawCoupons' "_Code" becomes the coupon code when that object exists.
		if (selectedCoupon != null) {
			param.put("couponRuleCode", DisplayUtil.getJsonString(selectedCoupon, "_Code", ""));
			if (rawCoupons != null) {
				param.put("couponCode", DisplayUtil.getJsonString(rawCoupons, "_Code", ""));
			}
		}
		param.put("payType", "0");
		param.put("from", "stk");
		param.put("stkCate", "kqyx");
		FormStringRequest.logParams("", method,
				param, "生成订单");
		FormStringRequest formRequest = new FormStringRequest(param, Request.Method.POST,
				method, new OrderInfoListener(this), new PurchaseErrorHandler(this));
		SCApplication.requestQueue.add(formRequest);
	}

	// 显示业务到期时间
	public final void showValidity() {
		// Reads the cached validity in years, the expiry state and the end time from PrefsStore.
		// Books use the key "1_<id>_validity" and type 9 uses "3_<id>_validity".
		try {
			String validity = "";
			int state = 0;
			long endTime = 0;
			if (bookBean.getPackageType() != 9) {
				validity = PrefsStore.getLocalJson((Context) activity, "1_"
						+ bookBean.getId() + "_validity");
				state = PrefsStore.getBookExpired(activity,
						PrefsStore.getFriendId(activity), bookBean.getId());
				endTime = PrefsStore.getEndTimeMillis((Context) activity,
						PrefsStore.getFriendId(activity), bookBean.getId());
			} else {
				validity = PrefsStore.getLocalJson((Context) activity, "3_"
						+ bookBean.getId() + "_validity");
				// 是否过期
				state = PrefsStore.getTikuExpired(activity,
						PrefsStore.getFriendId(activity), bookBean.getId());
				endTime = PrefsStore.getTikuEndTime(activity,
						PrefsStore.getFriendId(activity), bookBean.getId());
			}
			// An empty or "0" validity hides the first line, and validityText2 keeps whatever
			// visibility it already had.
			if (TextUtils.isEmpty(validity) || "0".equals(validity)) {
				validityText.setVisibility(View.GONE);
			} else {
				validityText.setVisibility(View.VISIBLE);
				validityText.setText("使用有效期：" + validity + "年");
				// 是否过期
				if (state > 0) {
					validityText2.setVisibility(View.VISIBLE);
					// State 1 shows the expired text; any other positive state shows the remaining
					// time formatted from endTime. For example, validity "2" with state 2 gives
					// the remaining time followed by a 2-year extension. A state of 0 or less
					// hides this line.
					if (state == 1) {
						validityText2.setText("本产品已超过使用期限，续费后可继续使用"
								+ validity + "年");
					} else {
						validityText2
								.setText("本产品剩余使用时间："
										+ DisplayUtil.formatDuration(endTime)
										+ "，续费后可延长" + validity + "年");
					}
				} else {
					validityText2.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each setter returns the value it stores so callers can use it inline.
	 */
	public static boolean setInfoLoaded(BookPayFragment fragment, boolean loaded) {
		fragment.infoLoaded = loaded;
		return loaded;
	}

	public static boolean setPresaleLoaded(BookPayFragment fragment, boolean loaded) {
		fragment.presaleLoaded = loaded;
		return loaded;
	}

	/**
	 * The same balance purchase as the pay_item click, but without refreshOrder first; order must
	 * be non-null.
	 */
	@Override
	public void payWithBalance() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog = loadingDialog.create(activity,
					"购买中...", true, null);
		}
		Map<String, String> param = new HashMap<>();
		param.put("userId", PrefsStore.getFriendId(activity));
		param.put("bookId", bookBean.getId());
		String platNum = "1";
		String platStr = "1";
		if (bookBean.getPackageType() == 9) {
			platStr = platNum = "3";
		}
		param.put("platNum", platStr);
		param.put("order_no", order.getOrder_number());
		param.put("osType", "android");
		param.put("token", Md5Utils.md5Hex("Buy_" + PrefsStore.getFriendId(activity) + "_" + bookBean.getId() + "_" + platNum + "_YOUR_SIGN_SALT"));
		FormStringRequest.logParams("", ApiConstants.yuEBuyUrl,
				param, "纯余额购买");
		FormStringRequest formRequest = new FormStringRequest(param, Request.Method.POST,
				ApiConstants.yuEBuyUrl, new BalancePurchaseListener(this), new PurchaseErrorListener(this));
		SCApplication.requestQueue.add(formRequest);
	}

	@Override
	public int getPayMode() {
		return R.layout.pay_layout_book;
	}
}
