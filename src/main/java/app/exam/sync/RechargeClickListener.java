/*
 * Recharge entry handler for MineFragment. Guests get a login prompt. Logged-in users get
 * ReChargeActivity, opened with the current balance as the double extra "yue", read from the tag
 * of the balance text view.
 */
package app.exam.sync;

import app.net.FormStringRequest;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.stk.ReChargeActivity;
import com.tools.util.ToolsUtil;

public class RechargeClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public RechargeClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!ToolsUtil.isGuest(MineFragment.getHostActivity(this.owner), "充值请先登录", 0)) {
            // An empty balance text is treated as a failed load, so a network error is shown
            // instead of opening the page.
            if (TextUtils.isEmpty(MineFragment.getCountMoneyText(this.owner).getText())) {
                FormStringRequest.showNetworkError(MineFragment.getHostActivity(this.owner));
                return;
            }
            Intent intent = new Intent(MineFragment.getHostActivity(this.owner), ReChargeActivity.class);
            // The tag must hold a numeric string once the text is filled. A tag of "12.5" is
            // passed as 12.5.
            intent.putExtra("yue", Double.parseDouble(MineFragment.getCountMoneyText(this.owner).getTag().toString()));
            MineFragment.getHostActivity(this.owner).startActivity(intent);
        }
    }
}
