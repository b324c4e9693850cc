/*
 * Processes the question-bank purchase check reply. It parses the product, then ends the pay flow
 * early if the user may use it free, already owns it, or it is shown as taken down. Each early
 * exit reports a result, dismisses a showing loading dialog and closes the pay page. If no exit is
 * taken, or parsing or a check throws, it marks info as loaded and calls requestPurchaseCheck on
 * the fragment.
 */
package app.exam.sync;

import app.exam.model.OffLineTikuBean;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import android.content.Context;

import com.android.volley.Response;
import com.tools.util.ToolsUtil;

/**
 * 中文注释：购买状态检查响应
 */
public class PurchaseCheckListener implements Response.Listener {
    public final BookPayFragment parent;

    public PurchaseCheckListener(BookPayFragment fragment) {
        this.parent = fragment;
    }

    @Override
    public void onResponse(Object result) {
        String response = JsonParser.removeBom((String) result);
        try {
            OffLineTikuBean product = JsonParser.parseTiku(this.parent.activity, response);
            // Checked first: with fromMain and isPaidOther true, the user is told no
            // purchase is needed and the flow ends with (false, "2").
            if (this.parent.fromMain && PrefsStore.isPaidOther(this.parent.activity, product.questionID)) {
                DialogHelper.showMessage(this.parent.activity, "您是" + ToolsUtil.getVipName((Context) this.parent.activity) + "，可免费使用该产品，无需购买");
                this.parent.resultCallback.onPayResult(false, "2");
                if (!(this.parent.loadingDialog == null || !this.parent.loadingDialog.isShowing())) {
                    this.parent.loadingDialog.dismiss();
                }
                this.parent.closePayPage();
                return;
            }
            // isBuy is compared as the string "1", so a null value simply fails the test.
            if ("1".equals(product.isBuy)) {
                int buyState = PrefsStore.getTikuExpired(this.parent.activity, PrefsStore.getFriendId(this.parent.activity), product.questionID);
                // A stored expiry state of -1 or 0 counts as already bought, whether or not the
                // fragment is in presale.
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
            // A version above 0 shows the taken-down message and reports (false, "1"), unlike the
            // (true, "1") of the bought exits.
            if (product.getVersion() > 0) {
                DialogHelper.showMessage(this.parent.activity, "该产品已下架");
                this.parent.resultCallback.onPayResult(false, "1");
                if (!(this.parent.loadingDialog == null || !this.parent.loadingDialog.isShowing())) {
                    this.parent.loadingDialog.dismiss();
                }
                this.parent.closePayPage();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setInfoLoaded runs before requestPurchaseCheck, so the check runs with the flag already
        // set.
        BookPayFragment.setInfoLoaded(this.parent, true);
        BookPayFragment.requestPurchaseCheck(this.parent);
    }
}
