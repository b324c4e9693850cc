/*
 * Processes the book purchase status reply for a BookPayFragment. The checks run in order:
 * full-set gift, free use from isPaidBook when opened from main, already bought, then taken down.
 * The first match shows a message, reports a result, dismisses a showing loading dialog and closes
 * the pay page. If none matches, or anything throws, the presale flag is marked loaded and
 * requestPurchaseCheck is called.
 */
package app.exam.sync;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.common.DisplayUtil;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tools.bean.BookBean;
import com.tools.util.ToolsUtil;

/**
 * 中文注释：购买状态查询响应，处理购买与上架状态
 */
public class PurchaseStatusListener implements Response.Listener {
    public final BookPayFragment parent;

    public PurchaseStatusListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onResponse(Object result) {
        String response = JsonParser.removeBom((String) result);
        try {
            BookBean book = JsonParser.parseBookInfo(response, this.parent.bookBean.getId());
            // A non-empty value stored under the book id marks the product as a gift. "-1" just
            // closes the page, and any other value is passed to DisplayUtil.openGift after the
            // page closes.
            String gift = PrefsStore.getJsonField((Context) this.parent.activity, this.parent.bookBean.getId());
            if (!TextUtils.isEmpty(gift)) {
                DialogHelper.showMessage(this.parent.activity, "该产品为全套赠品，无需购买");
                // The gift and free-use exits report (false, "2"), the bought exits report (true,
                // "1"), and the taken-down exit reports (false, "1").
                this.parent.resultCallback.onPayResult(false, "2");
                if (!(this.parent.loadingDialog == null || !this.parent.loadingDialog.isShowing())) {
                    this.parent.loadingDialog.dismiss();
                }
                this.parent.closePayPage();
                if (!"-1".equals(gift)) {
                    DisplayUtil.openGift(this.parent.activity, gift);
                    return;
                }
                return;
            } else if (this.parent.fromMain && PrefsStore.isPaidBook(this.parent.activity, this.parent.bookBean.getId())) {
                DialogHelper.showMessage(this.parent.activity, "您是" + ToolsUtil.getVipName((Context) this.parent.activity) + "，可免费使用该产品，无需购买");
                this.parent.resultCallback.onPayResult(false, "2");
                if (!(this.parent.loadingDialog == null || !this.parent.loadingDialog.isShowing())) {
                    this.parent.loadingDialog.dismiss();
                }
                this.parent.closePayPage();
                return;
            } else if (book.isBuy()) {
                // The expiry state is read from local storage by friend id and book id; -1 and 0
                // count as bought outright.
                int buyState = PrefsStore.getBookExpired(this.parent.activity, PrefsStore.getFriendId(this.parent.activity), book.getId());
                if (buyState == -1 || buyState == 0) {
                    DialogHelper.showMessage(this.parent.activity, "您已购买该产品，无需再次购买");
                    this.parent.resultCallback.onPayResult(true, "1");
                    if (!(this.parent.loadingDialog == null || !this.parent.loadingDialog.isShowing())) {
                        this.parent.loadingDialog.dismiss();
                    }
                    this.parent.closePayPage();
                    return;
                } else if (!BookPayFragment.isPresale(this.parent) && buyState > 1) {
                    DialogHelper.showMessage(this.parent.activity, "您已购买该产品，无需再次购买");
                    this.parent.resultCallback.onPayResult(true, "1");
                    if (!(this.parent.loadingDialog == null || !this.parent.loadingDialog.isShowing())) {
                        this.parent.loadingDialog.dismiss();
                    }
                    this.parent.closePayPage();
                    return;
                }
            }
            // Reached only when no earlier check returned; a getXiajia value above 0 ends the
            // flow.
            if (book.getXiajia() > 0) {
                DialogHelper.showMessage(this.parent.activity, "该产品已下架");
                this.parent.resultCallback.onPayResult(false, "1");
                if (!(this.parent.loadingDialog == null || !this.parent.loadingDialog.isShowing())) {
                    this.parent.loadingDialog.dismiss();
                }
                this.parent.closePayPage();
                return;
            }
        } catch (Exception e) {
            // A failure, such as a null book reaching book.isBuy(), lands here and still falls
            // through to the continuation.
            e.printStackTrace();
        }
        // This listener sets the presale-loaded flag where PurchaseCheckListener sets the
        // info-loaded flag; both then call requestPurchaseCheck.
        BookPayFragment.setPresaleLoaded(this.parent, true);
        BookPayFragment.requestPurchaseCheck(this.parent);
    }
}
