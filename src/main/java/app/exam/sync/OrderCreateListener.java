/*
 * Handles an order-creation reply for one book on a PayPage. It stores the parsed order on the
 * page. When the order is ready, it records which book is being paid and clicks the pay view again
 * so payment goes on with that order.
 */
package app.exam.sync;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;

public class OrderCreateListener implements Response.Listener {
	public final PayPage payPage;
	public final String bookId;
	public final View payView;

	public OrderCreateListener(PayPage payPage, String bookId, View payView) {
		this.payPage = payPage;
		this.bookId = bookId;
		this.payView = payView;
	}

	@Override
	public void onResponse(Object arg0) {
		String response = (String) arg0;
		try {
			if (payPage.loadingDialog != null) {
				payPage.loadingDialog.dismiss();
			}
			response = JsonParser.removeBom(response);
			payPage.order = JsonParser.parseOrder(response);
			// A run number of 1 counts as success. Otherwise the server's "msg", or a default
			// failure text, is shown.
			if (payPage.order != null && payPage.order.getRun_number() == 1) {
				PayPage.setPayingBookId(payPage, bookId);
				payPage.refreshOrder();
				// performClick runs the view's click listener again, this time with payPage.order
				// set.
				payView.performClick();
			} else {
				JSONObject jsonObject = DisplayUtil
						.parseJsonObject(response);
				String msg = DisplayUtil.getJsonString(jsonObject,
						"msg", "生成订单失败");
				DialogHelper.showMessage(payPage.activity, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
