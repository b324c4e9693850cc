/*
 * Handles a failed balance request for MineFragment by showing the network error prompt on its
 * host activity. It then triggers the user-info update, as the success listener also does.
 */
package app.exam.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.FormStringRequest;

public class BalanceErrorListener2 implements Response.ErrorListener {
    public final MineFragment balancePanel;

    public BalanceErrorListener2(MineFragment mineFragment) {
        this.balancePanel = mineFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(MineFragment.getHostActivity(balancePanel));
        MineFragment.triggerUserInfoUpdate(balancePanel);
    }
}
