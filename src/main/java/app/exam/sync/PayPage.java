package app.exam.sync;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.FormStringRequest;
import app.reader.ui.ApiConstants;
import app.reader.ui.DialogHelper;
import app.reader.ui.Md5Utils;
import app.reader.ui.PrefsStore;

/**
 * 会员购买界面: the membership packages (vipListConfUrl) to choose from, the user's membership
 * state, then the same order and payment steps as a book. The membership is only granted by the
 * server; this page shows what the server says.
 */
public class PayPage extends PayActivity2 {
    public RadioGroup listLayout;
    public TextView membershipLayout;
    public VipListAdapter adapter;
    // the package the current order was made for
    public String payingBookId;

    @SuppressLint("ValidFragment")
    public PayPage(BookBean bookBean, boolean from, PayResultCallback resultCallback) {
        this.bookBean = bookBean;
        this.resultCallback = resultCallback;
        payType = 0;
        fromMain = from;
    }

    public static VipListAdapter getAdapter(PayPage page) {
        return page.adapter;
    }

    public static TextView getMembershipLayout(PayPage page) {
        return page.membershipLayout;
    }

    public static void setPayingBookId(PayPage page, String bookId) {
        page.payingBookId = bookId;
    }

    /**
     * Shows the package with this id as the one to buy; when no package has it, the text is a
     * message from the server (or empty when the list could not be had).
     */
    public static void refreshBookView(PayPage page, String idOrMessage) {
        JSONObject record = page.adapter.find(idOrMessage);
        if (record == null) {
            page.payTitle.setText(TextUtils.isEmpty(idOrMessage) ? "会员套餐获取失败，请稍后重试" : idOrMessage);
            page.shouldPayText.setText("");
            page.payItem.setVisibility(View.GONE);
            page.payItemWx.setVisibility(View.GONE);
            page.payItemWeb.setVisibility(View.GONE);
            return;
        }
        page.payTitle.setText(DisplayUtil.getJsonString(record, "ProductName", ""));
        if (!idOrMessage.equals(page.payingBookId)) {
            page.order = null;
            page.cachedOrder = null;
        }
        double price = DisplayUtil.optDouble(record, "Price", 0.0d);
        page.shouldPayText.setText(Html.fromHtml("<font color=#ed372e>实付款：\u00A5"
                + new DecimalFormat("#0.00").format(price) + "</font>"));
        page.setPayItemsVisible(false);
        if (page.order != null) {
            page.refreshOrder();
        }
    }

    @Override
    public int getPayMode() {
        return R.layout.pay_layout_book;
    }

    @Override
    public void initData() {
        LinearLayout root = (LinearLayout) rootView;
        int titleIndex = root.indexOfChild(payTitle);
        membershipLayout = new TextView(activity);
        membershipLayout.setVisibility(View.GONE);
        root.addView(membershipLayout, titleIndex + 1);
        listLayout = new RadioGroup(activity);
        listLayout.setOrientation(RadioGroup.VERTICAL);
        listLayout.setVisibility(View.GONE);
        root.addView(listLayout, titleIndex + 2);
        adapter = new VipListAdapter();
        couponLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateTotals() {
        if (adapter.records != null) {
            return;
        }
        payTitle.setText(bookBean.getName());
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = loadingDialog.create(activity, "正在加载，请稍后...", true, null);
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", PrefsStore.getFriendId(activity));
        FormStringRequest.logParams("接口", ApiConstants.vipListConfUrl, param, "会员套餐");
        SCApplication.requestQueue.add(new FormStringRequest(param, Request.Method.POST,
                ApiConstants.vipListConfUrl, new BookListResponseListener(this), new RefreshErrorListener(this)));
    }

    /**
     * The membership the server last reported (saved by saveVipStatus).
     */
    public final void loadVipState() {
        String endDate = PrefsStore.getValidVipEndDate(activity);
        if (TextUtils.isEmpty(endDate)) {
            membershipLayout.setVisibility(View.GONE);
            return;
        }
        membershipLayout.setText("您已是" + ToolsUtil.getVipName(activity) + "，有效期至" + endDate + "，续费后顺延");
        membershipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_item:
            case R.id.pay_item_wx:
            case R.id.pay_item_web:
                String bookId = adapter.selectedId;
                if (TextUtils.isEmpty(bookId)) {
                    DialogHelper.showMessage(activity, "请选择会员套餐");
                    return;
                }
                // the order is made for the chosen package first; its reply clicks again
                if (order == null || order.getRun_number() != 1 || !bookId.equals(payingBookId)) {
                    createOrder(bookId, v);
                    return;
                }
                refreshOrder();
                if (v.getId() == R.id.pay_item) {
                    payWithBalance();
                } else if (v.getId() == R.id.pay_item_wx) {
                    submitPayment();
                } else {
                    startPayment();
                }
                break;
            default:
                super.onClick(v);
        }
    }

    public final void createOrder(String bookId, View payView) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = loadingDialog.create(activity, "初始化订单...", true, null);
        }
        Map<String, String> param = new HashMap<>();
        param.put("bookId", bookId);
        param.put("userKey", PrefsStore.getUserKeyFlag(activity));
        param.put("payType", "0");
        param.put("from", "stk");
        param.put("stkCate", "kqyx");
        String url = ApiConstants.ebookOrderUrl + "method=BuyEBook";
        FormStringRequest.logParams("", url, param, "生成订单");
        SCApplication.requestQueue.add(new FormStringRequest(param, Request.Method.POST, url,
                new OrderCreateListener(this, bookId, payView), new OrderErrorListener(this)));
    }

    @Override
    public void payWithBalance() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = loadingDialog.create(activity, "购买中...", true, null);
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", PrefsStore.getFriendId(activity));
        param.put("bookId", payingBookId);
        param.put("platNum", "1");
        param.put("order_no", order.getOrder_number());
        param.put("osType", "android");
        param.put("token", Md5Utils.md5Hex("Buy_" + PrefsStore.getFriendId(activity) + "_" + payingBookId + "_1_YOUR_SIGN_SALT"));
        FormStringRequest.logParams("", ApiConstants.yuEBuyUrl, param, "纯余额购买");
        SCApplication.requestQueue.add(new FormStringRequest(param, Request.Method.POST, ApiConstants.yuEBuyUrl,
                new BalancePaySuccessListener(this), new PayErrorListener(this)));
    }

    /**
     * The packages as choices (name and price); the first is chosen at the start.
     */
    public class VipListAdapter implements RadioGroup.OnCheckedChangeListener {
        public JSONArray records;
        public String selectedId = "";

        public void setData(JSONArray records) {
            this.records = records;
            listLayout.setOnCheckedChangeListener(null);
            listLayout.removeAllViews();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.optJSONObject(i);
                RadioButton button = new RadioButton(activity);
                button.setId(i + 1);
                button.setText(DisplayUtil.getJsonString(record, "ProductName", "") + "  \u00A5"
                        + new DecimalFormat("#0.00").format(DisplayUtil.optDouble(record, "Price", 0.0d)));
                listLayout.addView(button);
            }
            if (records.length() > 0) {
                listLayout.check(1);
                selectedId = DisplayUtil.getJsonString(records.optJSONObject(0), "ProductId", "");
            }
            listLayout.setOnCheckedChangeListener(this);
        }

        public JSONObject find(String id) {
            if (records == null || TextUtils.isEmpty(id)) {
                return null;
            }
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.optJSONObject(i);
                if (id.equals(DisplayUtil.getJsonString(record, "ProductId", ""))) {
                    return record;
                }
            }
            return null;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            JSONObject record = records.optJSONObject(checkedId - 1);
            if (record == null) {
                return;
            }
            selectedId = DisplayUtil.getJsonString(record, "ProductId", "");
            refreshBookView(PayPage.this, selectedId);
        }
    }
}
