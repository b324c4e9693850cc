/*
 * Handles the server reply to a balance-only purchase made from a PayPage. It dismisses the
 * loading dialog, strips a BOM and reads the result status. On success it reports to the page's
 * callback and refreshes the order; otherwise it shows the server's message or a default failure
 * text. It then closes the pay page.
 */
package app.exam.sync;

import android.text.TextUtils;

import com.android.volley.Response;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;

public class BalancePaySuccessListener implements Response.Listener {
	public final PayPage payPage;

	public BalancePaySuccessListener(PayPage payPage) {
		this.payPage = payPage;
	}

	@Override
	public void onResponse(Object arg0) {
		String response = (String) arg0;
		try {
			if (payPage.loadingDialog != null) {
				payPage.loadingDialog.dismiss();
			}
			response = JsonParser.removeBom(response);
			String[] result = JsonParser.parseResultStatus(response);
			// A first status entry of "1" means success. A null result or any other code takes the
			// failure branch. A result with no second entry throws in that branch, and the catch
			// then skips closing the page.
			if (result != null && result[0].equals("1")) {
				DialogHelper.showMessage(payPage.activity, "余额购买成功");
				payPage.resultCallback.onPayResult(true, "1");
				payPage.refreshOrder();
			} else {
				if (result != null && !TextUtils.isEmpty(result[1])) {
					DialogHelper.showMessage(payPage.activity, result[1]);
				} else {
					DialogHelper.showMessage(payPage.activity, "余额购买失败，请稍后重试");
				}
			}
			payPage.closePayPage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
