/*
 * Applies a balance response to MineFragment. It reads the "account" object, stores the head
 * picture and, when present, the VIP status for the given user, then shows the balance. The
 * user-info update runs whether or not parsing succeeded.
 */
package app.exam.sync;

import app.reader.ui.PrefsStore;
import app.common.DisplayUtil;

import android.content.Context;

import com.android.volley.Response;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class BalanceResponseListener2 implements Response.Listener {
    public final MineFragment balancePanel;
    public final String userId;

    public BalanceResponseListener2(MineFragment mineFragment, String mineUserId) {
        this.balancePanel = mineFragment;
        this.userId = mineUserId;
    }

    @Override
    public void onResponse(Object string) {
        String jsonString = (String) string;
        try {
            JSONObject accountObj = DisplayUtil.getJsonObject(jsonString, "account");
            // 获取头像
            String headerUrl = accountObj.getString("headPic");
            PrefsStore.saveHeadPic((Context) MineFragment.getHostActivity(this.balancePanel), headerUrl);
            // 获取用户VIP
            if (accountObj.has("isVip")) {
                PrefsStore.saveVipStatus(MineFragment.getHostActivity(this.balancePanel),
                        userId, accountObj);
            }
            // A missing or unreadable "yuE" falls back to 0.0, so the text then shows ¥0.00.
            double balance = DisplayUtil.optDouble(accountObj, "yuE", 0.0);
            // Two fixed decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
            DecimalFormat df = new DecimalFormat("#0.00");
            String balanceStr = df.format(balance);
            MineFragment.getCountMoneyText(this.balancePanel).setText("\u00A5" + balanceStr);
            // The tag keeps the formatted number without the currency sign, so readers of the tag
            // get a plain amount.
            MineFragment.getCountMoneyText(this.balancePanel).setTag(balanceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block so the update also runs when the JSON could not be parsed.
        MineFragment.triggerUserInfoUpdate(balancePanel);
    }
}
