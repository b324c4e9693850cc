/*
 * Opens PayWebActivity with a pay_url built under ApiConstants.userHost from the dialog's order
 * number, business code and token as query parameters. A new empty BookBean is passed under
 * bookbean.
 */
package app.reader.ui;

import android.content.Intent;
import android.view.View;

import com.example.stk.PayWebActivity;
import com.tools.bean.BookBean;

public class PayWebClickListener implements View.OnClickListener {

    public final PayDialog dialog;

    public PayWebClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }



    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(PayDialog.getActivity(dialog), PayWebActivity.class);
        intent.putExtra("pay_url", ApiConstants.userHost + "/PayCenter/PayModel/WapAliPay/RedirectWapAliPay.aspx?orderNo=" + PayDialog.getOrderNo(dialog) + "&businessCode=" + PayDialog.getBusinessCode(dialog) + "&token=" + PayDialog.getToken(dialog));
        intent.putExtra("bookbean", new BookBean());
        PayDialog.getActivity(dialog).startActivity(intent);
    }
}
