/*
 * Exposes methods that page JavaScript can call and turns each call into an app action. These
 * actions include launching activities, forwarding to a BridgeListener, writing login state to
 * preferences, and sending Volley requests on SCApplication.requestQueue. Request replies go to
 * separate listener classes that receive this bridge and use the static helpers to reach its
 * activity and its chapter, question and detail pages. Bridge methods are invoked on a WebView
 * background thread, so several of them hand their work to runOnUiThread. Methods that forward to
 * the listener do nothing when it is null.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.android.volley.Request;
import com.example.stk.BookWebActivity;
import com.example.stk.BottomShareActivity;
import com.example.stk.DownloadActivity_V2;
import com.example.stk.EditDataActivity;
import com.example.stk.ImagePreviewActivity;
import com.example.stk.MainActivity;
import com.example.stk.OneKeyRegisterActivity;
import com.example.stk.PayWebActivity;
import com.example.stk.SCApplication;
import com.example.stk.UserFeedbackActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.BookBean;
import com.tools.bean.ModeBean;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import app.reader.anim.TextUtils2;
import app.exam.model.OffLineTikuBean;
import app.common.DisplayUtil;
import app.net.EncryptedJsonRequest;
import app.net.FormStringRequest;
import app.store.DownloadDao;
import app.store.DownloadDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * WebView JavaScript bridge.
 * Registered in WebView under {@link #INTERFACE_NAME}.
 */
public class WebBridge {

    /**
     * Name under which the page reaches this object; page scripts must call it by this same name.
     */
    public static String INTERFACE_NAME = "do_question";

    /**
     * Context for every intent, preference write and prompt this bridge starts.
     */
    public Activity activity;
    /**
     * Null when built with the one-argument constructor, which is why each forwarding method
     * checks it first.
     */
    public BridgeListener listener;

    /**
     * Receiver for page events the hosting screen handles itself: sharing, paid articles, image
     * long presses, the page's initial URL and login.
     */
    public interface BridgeListener {
        void onWebShare(String title, String pic, String fromIP, String url);
        void onWebShareBill(String title, String pic, String fromIP, String url, String shoppingUrl, String price);
        void onPayArticle(String price, String articleId);
        void onLongPressImage(String imgUrl);
        void onInitUrl(String url);
        void onLoginSuccess();
    }

    public WebBridge(Activity activity, BridgeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public WebBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void Wxpay(String jysh, String orderID, String urlInfo) {
    }

    @JavascriptInterface
    public void Alipay(String afterUrl) {
        // Passes the page's URL as pay_url together with an empty BookBean, so the pay screen gets
        // no book data.
        Intent it = new Intent(activity, PayWebActivity.class);
        it.putExtra("pay_url", afterUrl);
        it.putExtra("bookbean", new BookBean());
        activity.startActivity(it);
    }

    @JavascriptInterface
    public void VIPpay_v2(String paramName) {
        // The page chooses the VIP plan parameter; VIPpay below fixes it to year.
        DisplayUtil.openVipPage(activity, paramName, 0);
    }

    @JavascriptInterface
    public void VIPpay() {
        DisplayUtil.openVipPage(activity, "year", 0);
    }

    @JavascriptInterface
    public void exit() {
        activity.finish();
    }

    @JavascriptInterface
    public void gotoUrl(String url) {
        // Opens the URL in the app's web page with an empty title.
        DisplayUtil.openWebPage(activity, url, "");
    }

    @JavascriptInterface
    public void initUrl(String url) {
        if (listener != null) {
            listener.onInitUrl(url);
        }
    }

    @JavascriptInterface
    public void bookOrderPayed(String goodnoStr, String orderId) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("goodNo", goodnoStr);
            // Only goodNo is posted; orderId travels to OrderPaidListener for use with the reply.
            // No error listener is given, so a failed request reaches no callback here.
            String url = ApiConstants.appHost + "/DaYin/DaYinOrderQuery.ashx?method=GetOnlyElectron";
            SCApplication.requestQueue.add(new FormStringRequest(map, Request.Method.POST, url,
                    new OrderPaidListener(this, orderId), null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openEditDataActivity() {
        try {
            Intent i = new Intent();
            i.setClass(activity, EditDataActivity.class);
            activity.startActivity(i);
        } catch (Exception e) {}
    }

    @JavascriptInterface
    public void loginSuccess(String friendId, String nickname, String userName, String userKeyFlag, String userId, String lastmodifydate, String urlimg) {
        String str = friendId + nickname + userName + userKeyFlag + userId + lastmodifydate + urlimg;
        try {
            int first = ResultCodes.CODE_10;
            int second = ResultCodes.CODE_13;
        } catch (Exception e) {}
        // All five identity fields must be non-null or nothing is stored. lastmodifydate is not
        // stored, and urlimg may be null.
        if (null != friendId && null != nickname && null != userName && null != userKeyFlag && null != userId) {
            PrefsStore.saveTourist(activity, false);
            PrefsStore.saveFriendId((Context) activity, friendId);
            PrefsStore.saveNickname((Context) activity, nickname);
            PrefsStore.saveUserKeyFlag(activity, userKeyFlag);
            // saveUserId receives userName and saveTkUserId receives userId; userId is also
            // written to the user_info preferences below.
            PrefsStore.saveUserId(activity, userName);
            PrefsStore.saveTkUserId(activity, userId);
            PrefsStore.saveHeadPic((Context) activity, urlimg);
            SharedPreferences sp = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("user_id", userId);
            // commit writes synchronously, so the value is on disk before observers are notified.
            editor.commit();
            // Tells content observers of the download list URI that the user changed, before the
            // listener hears of the login.
            activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
            if (listener != null) {
                listener.onLoginSuccess();
            }
        }
    }

    @JavascriptInterface
    public void openGroup() {
    }

    @JavascriptInterface
    public void openCamera() {
    }

    @JavascriptInterface
    public void openUserFeedback() {
        try {
            // Nothing opens unless checkLogin returns true. CLEAR_TOP brings back an existing
            // feedback screen and drops the activities above it.
            if (ToolsUtil.checkLogin(activity, (String) null, 0)) {
                Intent i = new Intent(activity, UserFeedbackActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(i);
            }
        } catch (Exception e) {}
    }

    @JavascriptInterface
    public void openBookClass(String version, String value2, String value3) {
    }

    @JavascriptInterface
    public void openBookClassKaoyan(String value1, String value2, String value3, String value4) {
    }

    @JavascriptInterface
    public void openImportArticle(String def) {
    }

    @JavascriptInterface
    public void openVideoArticle(String def) {
    }

    @JavascriptInterface
    public void openImgArticle(String def) {
    }

    @JavascriptInterface
    public void getPackageSuccess() {
        // Confirms the exchange, reopens the download list with the reflesh extra set, and closes
        // this page.
        DialogHelper.showMessage(activity, "兑换成功！");
        Intent intent = new Intent();
        intent.setClass(activity, DownloadActivity_V2.class);
        intent.putExtra("reflesh", true);
        activity.startActivity(intent);
        activity.finish();
    }

    @JavascriptInterface
    public void getOldBook(String newfriendid, String newbody1, String newbody2, String result, String newbody3) {
        // Stops unless checkLogin accepts the current user; the message is handed to that check.
        if (!ToolsUtil.checkLogin(activity, "您还没有登录，无法扫码领取", 0)) {
            return;
        }
        String userId = PrefsStore.getFriendId(activity);
        // In the form fields, AlluserID is the stored friend id and mac is the first argument.
        Map<String, String> map = TextUtils2.pairMap("AlluserID", userId, "mac", newfriendid);
        map.put("productID", newbody1);
        map.put("platID", newbody2);
        map.put("code", result);
        map.put("IsPackage", newbody3);

        // The token is the MD5 hex of the prefix, user id, mac, product id, platform id and code
        // joined by underscores, followed by a fixed suffix. For example, ids u, m, p, q and code
        // c hash ExchangePackage_u_m_p_q_c_ plus the suffix. Changing the field order or
        // separators changes the token.
        StringBuilder tokenBuilder = new StringBuilder();
        TextUtils2.appendFour(tokenBuilder, "ExchangePackage_", userId, "_", newfriendid);
        TextUtils2.appendFour(tokenBuilder, "_", newbody1, "_", newbody2);
        String md5 = Md5Utils.md5Hex(tokenBuilder.append("_").append(result).append("_YOUR_TOKEN_SALT").toString());
        map.put("token", md5);
        // Logs the request parameters before sending.
        FormStringRequest.logParams("", ApiConstants.exchangePackageUrl, map, "领取大礼包");
        
        SCApplication.requestQueue.add(new FormStringRequest(map, Request.Method.POST, ApiConstants.exchangePackageUrl, new ExchangeSuccessListener(this), new NetworkErrorListener(this)));
    }

    @JavascriptInterface
    public void openShopCallback(String data) {
        // Bridge calls arrive off the UI thread, so CheckFlagRunnable gets the raw data on the UI
        // thread.
        activity.runOnUiThread(new CheckFlagRunnable(this, data));
    }

    @JavascriptInterface
    public void openDetailFromShidu(String data) {
        // Same hand-off as openShopCallback, this time for ShiduDetailRunnable.
        activity.runOnUiThread(new ShiduDetailRunnable(this, data));
    }

    @JavascriptInterface
    public void signStart() {
    }

    @JavascriptInterface
    public void callTel(String presenter) {
        // DialerRunnable runs on the UI thread with the page's value.
        activity.runOnUiThread(new DialerRunnable(this, presenter));
    }

    @JavascriptInterface
    public void longPressImg(String strval) {
        try {
            int first = ResultCodes.CODE_10;
            int second = ResultCodes.CODE_11;
        } catch (Exception e) {}
        if (listener != null) {
            listener.onLongPressImage(strval);
        }
    }

    @JavascriptInterface
    public void payArticle(String price, String articleId) {
        if (listener != null) {
            listener.onPayArticle(price, articleId);
        }
    }

    @JavascriptInterface
    public void openCertification() {
        // Only prompts the visitor to log in, using a fixed message.
        ToolsUtil.promptLogin(activity, "游客请先登录！");
    }

    @JavascriptInterface
    public void openDecorWebActivity(String value1) {
    }

    @JavascriptInterface
    public void createNewArticle() {
    }

    @JavascriptInterface
    public void onPressImg(String imgUrl) {
        try {
            Intent it = new Intent();
            it.setClass(activity, ImagePreviewActivity.class);
            // A one-item list starting at position 0 makes the preview screen show just this
            // image; request code 10 returns its result to the activity.
            ArrayList<String> list = new ArrayList<String>();
            list.add(imgUrl);
            it.putExtra("list", list);
            it.putExtra("position", 0);
            activity.startActivityForResult(it, 10);
            // Replaces the default transition with fades.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openAllBooknote() {
    }

    @JavascriptInterface
    public void openMyEditBooks() {
    }

    @JavascriptInterface
    public void openMyBookEdit() {
    }

    @JavascriptInterface
    public void createNewImport() {
    }

    @JavascriptInterface
    public void createNewVideo() {
    }

    @JavascriptInterface
    public void createNewBook() {
    }

    @JavascriptInterface
    public void createNewLive() {
    }

    @JavascriptInterface
    public void openNewEditBooks() {
    }

    @JavascriptInterface
    public void openLiveOrRecord(String book_id, String tag) {
    }

    @JavascriptInterface
    public void openLivingDetail(String value) {
    }

    @JavascriptInterface
    public void openLiving() {
        try {
            Intent i = new Intent(activity, BookWebActivity.class);
            // Opens the live listing base URL in the book web screen with an empty title.
            i.putExtra("url", ApiConstants.liveBaseUrl);
            i.putExtra("title", "");
            activity.startActivity(i);
        } catch (Exception e) {}
    }

    @JavascriptInterface
    public void openFriendDetail(String value) {
    }

    @JavascriptInterface
    public void openGroupChat(String value1, String value2, String value3) {
    }

    @JavascriptInterface
    public void openMessage() {
    }

    @JavascriptInterface
    public void openSpeekDetail(String id) {
    }

    @JavascriptInterface
    public void openParentClass() {
    }

    @JavascriptInterface
    public void webShare(String title, String pic, String fromIP, String url) {
        if (listener != null) {
            listener.onWebShare(title, pic, fromIP, url);
        }
    }

    @JavascriptInterface
    public void webShareBill(String title, String pic, String fromIP, String url, String shoppingUrl, String price) {
        if (listener != null) {
            listener.onWebShareBill(title, pic, fromIP, url, shoppingUrl, price);
        }
    }

    @JavascriptInterface
    public void webShareBillNow(String title, String desc, String pic, String url, String shoppingUrl, String price) {
        try {
            ModeBean mb = new ModeBean();
            mb.setModeTitle(title);
            mb.setModeDesc(desc);
            mb.setModeUrl(url);
            mb.setModePic(pic);
            // price is only parsed as a check: a non-empty, non-numeric value throws before the
            // share screen opens.
            if (!TextUtils.isEmpty(price)) {
                Double.parseDouble(price);
            }
            Intent it = new Intent();
            it.setClass(activity, BottomShareActivity.class);
            it.putExtra("shareBean", mb);
            activity.startActivity(it);
            // Zero resources turn off the transition animation.
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openMainType() {
        try {
            Intent i = new Intent(activity, MainActivity.class);
            activity.startActivity(i);
            // Finishing here leaves the main screen in place of the web page.
            activity.finish();
        } catch (Exception e) {}
    }

    @JavascriptInterface
    public void openMyBooks() {
        try {
            Intent i = new Intent(activity, DownloadActivity_V2.class);
            activity.startActivity(i);
        } catch (Exception e) {}
    }

    @JavascriptInterface
    public void openNearBy() {
    }

    @JavascriptInterface
    public void openShake() {
    }

    @JavascriptInterface
    public void openSearch() {
    }

    @JavascriptInterface
    public void openSweep() {
    }

    @JavascriptInterface
    public void openBookChapter(final String bookid, final String chapterid) {
        Activity myactivity = this.activity;
        DownloadDao mDao = DownloadDao.getInstance(myactivity);
        // A local download record under the current user key flag, or else under default, marks
        // the book as already available.
        boolean flag = mDao.hasRecord(bookid, PrefsStore.getUserKeyFlag(myactivity));
        if (!flag) {
            flag = mDao.hasRecord(bookid, "default");
        }
        if (flag) {
            // Known books open straight at the chapter. Other books first fetch their details, and
            // BookLookupResponseListener continues with the same ids.
            openChapterPage(bookid, chapterid);
        } else {
            try {
                SCApplication.requestQueue.add(new EncryptedJsonRequest(
                        Request.Method.POST, ApiConstants.bookDetailUrl,
                        BookHelper.buildBookDetailRequest((Context) myactivity, bookid),
                        new BookLookupResponseListener(this, bookid, chapterid),
                        new NetworkErrorListener(this)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors let listener classes reach the activity and pages of a given bridge.
     */
    public static Activity getActivity(WebBridge bridge) {
        return bridge.activity;
    }

    public static void openQuestionPage(WebBridge bridge, String tikuId, String chapterId, String questionId) {
        bridge.openQuestionPage(tikuId, chapterId, questionId);
    }

    public static void openChapterPage(WebBridge bridge, String bookid, String chapterid) {
        bridge.openChapterPage(bookid, chapterid);
    }

    public static void openDetail(WebBridge bridge, String value) {
        DisplayUtil.openBookDetail(bridge.activity, value);
    }

    /**
     * Sends locationType 1 with bookId and chapter. openQuestionPage sends 3 with question-bank
     * ids instead, so the download screen can tell the two requests apart.
     */
    public final void openChapterPage(String bookid, String chapterid) {
        Intent intent = new Intent(activity, DownloadActivity_V2.class);
        intent.putExtra("locationType", "1");
        intent.putExtra("bookId", bookid);
        intent.putExtra("chapter", chapterid);
        activity.startActivity(intent);
    }

    public final void openQuestionPage(String tikuId, String chapterId, String questionId) {
        Intent intent = new Intent(activity, DownloadActivity_V2.class);
        intent.putExtra("locationType", "3");
        intent.putExtra("tikuId", tikuId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("questionId", questionId);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void openProduct(String type, String productid, String platid) {
        try {
            // type must be an integer string; otherwise parseInt throws and nothing opens.
            ToolsUtil.openProduct(activity, Integer.parseInt(type), productid, platid, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openUserLogin() {
        try {
            Intent i = new Intent(activity, OneKeyRegisterActivity.class);
            // Request code 30 routes the login result back to the hosting activity.
            activity.startActivityForResult(i, 30);
        } catch (Exception e) {}
    }

    @JavascriptInterface
    public void openPromotion() {
        try {
            if (ToolsUtil.checkLogin(activity, "您还没有登录，无法查看推广信息,请先登录", 0)) {
                // An empty form is posted, and PromotionSuccessListener handles the reply.
                Map<String, String> map = new HashMap<String, String>();
                String url = ApiConstants.pageConfigUrl3;
                SCApplication.requestQueue.add(new FormStringRequest(map, Request.Method.POST, url,
                        new PromotionSuccessListener(this), new NetworkErrorListener(this)));
            }
        } catch (Exception e) {}
    }

    @JavascriptInterface
    public void openTikuQuestion(String tikuId, String chapterId, String questionId) {
        try {
            DownloadDbHelper mDownloadDbHelper = DownloadDbHelper.getInstance(activity);
            OffLineTikuBean bean = null;
            // Looks up the local question bank for the stored tk user id. It falls back to user 0
            // when no id is stored or the record has an empty questionID.
            if (!TextUtils.isEmpty(PrefsStore.getTkUserId(activity))) {
                bean = mDownloadDbHelper.queryQuestion(tikuId, PrefsStore.getTkUserId(activity));
                if (TextUtils.isEmpty(bean.questionID)) {
                    bean = mDownloadDbHelper.queryQuestion(tikuId, "0");
                }
            } else {
                bean = mDownloadDbHelper.queryQuestion(tikuId, "0");
            }
            if (null != bean.questionID) {
                // The local record's questionID is passed as the tikuId argument.
                openQuestionPage(bean.questionID, chapterId, questionId);
            } else {
                // Without a local record, fetches details by id, adding userId only when one is
                // stored. QuestionBankResponseListener gets the database helper and ids to
                // continue.
                JSONObject js = new JSONObject();
                js.put("id", tikuId);
                if (null != PrefsStore.getTkUserId(activity)) {
                    js.put("userId", PrefsStore.getTkUserId(activity));
                }
                SCApplication.requestQueue.add(new EncryptedJsonRequest(
                        Request.Method.POST, ApiConstants.tikuDetailsUrl, js,
                        new QuestionBankResponseListener(this, mDownloadDbHelper, chapterId, questionId),
                        new QuestionBankErrorListener(this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
