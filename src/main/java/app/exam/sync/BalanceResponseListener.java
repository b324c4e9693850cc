/*
 * Volley success listener for the balance request. It stores the parsed balance in the owner's
 * deductionAmount, shows or hides the balance option to match, and then recomputes the amount due.
 */
package app.exam.sync;

import app.net.JsonParser;

import android.text.Html;
import android.view.View;

import com.android.volley.Response;

public class BalanceResponseListener implements Response.Listener {
    public final PayActivity2 owner;

    public BalanceResponseListener(PayActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        String json = (String) response;
        try {
            String balanceJson = JsonParser.removeBom(json);
            this.owner.deductionAmount = JsonParser.parseBalance(balanceJson);
            // A balance such as "15.00" shows the charge row with "共¥15.00" and checks
            // useChargeCheck, while "0" or a negative value hides the row. A non-numeric value
            // throws into the catch, so deductionAmount keeps that text and calculateAmountDue is
            // skipped.
            if (Double.parseDouble(this.owner.deductionAmount) > 0.0d) {
                PayActivity2.getChargeLayout(this.owner).setVisibility(View.VISIBLE);
                PayActivity2.getUserMoneyText(this.owner).setText(Html.fromHtml("<font color=#333333>账户余额 (共¥" + this.owner.deductionAmount + ")</font>"));
                this.owner.useChargeCheck.setChecked(true);
            } else {
                PayActivity2.getChargeLayout(this.owner).setVisibility(View.GONE);
            }
            // Runs after the row visibility and the check box are set, so the total reflects them.
            this.owner.calculateAmountDue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
