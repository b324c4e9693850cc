/*
 * Handles the string reply of a Volley request made by ReChargeActivity. The reply is stripped of
 * its BOM and searched for the "accountremain" page entry. When the entry is found, a
 * UserWebActivity is opened with that URL plus the friend id, the current balance and a title. A
 * missing entry or any exception shows the same retry message instead.
 */
package app.listener;

import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.ReChargeActivity;
import com.example.stk.UserWebActivity;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class AccountDetailResponse implements Response.Listener<String> {
    public final ReChargeActivity activity;

    public AccountDetailResponse(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
    }

    @Override
    public void onResponse(String str) {
        try {
            String findPageConf = JsonParser.findPageConf(JsonParser.removeBom(str), "accountremain");
            if (findPageConf != null) {
                Intent intent = new Intent(ReChargeActivity.getActivity(this.activity), UserWebActivity.class);
                // The friend id is joined directly onto the page URL with no separator, so a URL
                // ending in "uid=" and id 42 gives "...uid=42".
                intent.putExtra("url", findPageConf + PrefsStore.getFriendId(ReChargeActivity.getActivity(this.activity)));
                intent.putExtra("yue", ReChargeActivity.getBalance(this.activity));
                intent.putExtra("title", "账户明细");
                ReChargeActivity.getActivity(this.activity).startActivity(intent);
            } else {
                DialogHelper.showMessage(ReChargeActivity.getActivity(this.activity), "页面打开失败，请稍后重试");
            }
        } catch (Exception unused) {
            DialogHelper.showMessage(ReChargeActivity.getActivity(this.activity), "页面打开失败，请稍后重试");
        }
        // This sits after the try/catch, so the loading dialog closes whether the page opened or
        // the error message was shown.
        ReChargeActivity.getLoadingDialog(this.activity).dismiss();
    }
}
