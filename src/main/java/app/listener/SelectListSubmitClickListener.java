/*
 * Submit handler for the selection list. With nothing selected it does nothing. When the selection
 * counts as everything, it returns the chosen books to the caller with RESULT_OK. Otherwise it
 * shows a progress dialog and sends a package choice request with the selected keys, whose reply
 * goes to SelectListResponseListener and whose failure goes to SelectListErrorListener.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.net.FormStringRequest;
import app.reader.ui.PrefsStore;
import app.reader.ui.Md5Utils;
import app.reader.ui.ApiConstants;

import com.example.stk.SCApplication;
import com.example.stk.SelectListActivity;

import java.util.HashMap;
import java.util.Map;

public class SelectListSubmitClickListener implements View.OnClickListener {

    public final SelectListActivity activity;

    public SelectListSubmitClickListener(SelectListActivity selectListActivity) {
        this.activity = selectListActivity;
    }

    @Override
    public void onClick(View v) {
        // A missing adapter or an empty selection returns before any result or request is made.
        if (SelectListActivity.getAdapter(this.activity) == null || SelectListActivity.getAdapter(this.activity).selectedItems.size() <= 0) {
            return;
        }
        // Selecting exactly one fewer than the adapter's item count counts as buying all; e.g. 5
        // selected with an item count of 6 takes this path, while 4 sends a request.
        boolean isBuyAll = SelectListActivity.getAdapter(this.activity).selectedItems.size() == SelectListActivity.getAdapter(this.activity).getItemCount() - 1;
        if (isBuyAll) {
            Intent intent = new Intent();
            intent.putExtra("isAll", isBuyAll);
            intent.putExtra("chooseList", SelectListActivity.buildChooseBooks(this.activity, SelectListActivity.getAdapter(this.activity).selectedItems));
            SelectListActivity.getActivity(this.activity).setResult(Activity.RESULT_OK, intent);
            SelectListActivity.getActivity(this.activity).finish();
        } else if (SelectListActivity.getAdapter(this.activity).selectedItems.size() > 0) {
            String chooseBooks = SelectListActivity.getSelectedKeys(this.activity, SelectListActivity.getAdapter(this.activity).selectedItems);
            // The dialog stored here is the one SelectListErrorListener dismisses on failure.
            SelectListActivity.setDialog(this.activity, SelectListActivity.getDialog(this.activity).create(SelectListActivity.getActivity(this.activity), "正在生成订单...", true, null));
            Map params = new HashMap();
            params.put("ebookId", SelectListActivity.getEbookId(this.activity));
            params.put("userId", PrefsStore.getFriendId(SelectListActivity.getActivity(this.activity)));
            params.put("chooseBooks", chooseBooks);
            // The token is the upper-case MD5 hex of "Choose_", the user id, "_" and the ebook id;
            // e.g. user 12 and book 34 hash the text Choose_12_34.
            params.put("token", Md5Utils.md5Hex("Choose_" + PrefsStore.getFriendId(SelectListActivity.getActivity(this.activity)) + "_" + SelectListActivity.getEbookId(this.activity) + "").toUpperCase());
            FormStringRequest.logParams("", ApiConstants.packageChooseUrl, params, "");
            // The chosen keys are passed to the response listener as well as sent in the request.
            SCApplication.requestQueue.add(new FormStringRequest(params, 1, ApiConstants.packageChooseUrl, new SelectListResponseListener(this, chooseBooks), new SelectListErrorListener(this)));
        }
    }
}
