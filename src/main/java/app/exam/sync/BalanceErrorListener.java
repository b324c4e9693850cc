/*
 * Volley error listener for the account balance request. Any failure shows a dialog on the owner's
 * activity asking the user to try again.
 */
package app.exam.sync;

import app.reader.ui.DialogHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BalanceErrorListener implements Response.ErrorListener {
    public final PayActivity2 owner;

    public BalanceErrorListener(PayActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        DialogHelper.showMessage(this.owner.getActivity(), "账户余额获取失败，请重试");
    }
}
