/*
 * Handles the book price response. The body, stripped of its byte order mark, is parsed for the
 * current book's id, and only a result whose run number is 1 redraws the first detail row.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.QTBookActivity;
import com.tools.bean.BookBean;

import app.reader.ui.DialogHelper;
import app.net.JsonParser;

public class QTBookPriceResponseListener implements Response.Listener {

	public final QTBookActivity.DetailAdapter adapter;

	public QTBookPriceResponseListener(QTBookActivity.DetailAdapter a_) {
		adapter = a_;
	}
	@Override
	public void onResponse(Object response) {
		String data = (String) response;
		BookBean bb = JsonParser.parseBookInfo(
				JsonParser.removeBom(data),
				QTBookActivity.getBookBean(adapter.activity).getId());
		if (bb != null && bb.getRun_number() == 1) {
			adapter.notifyItemRangeChanged(0, 1);
		} else {
			// A null result or any other run number shows the price loading failure message
			// instead.
			DialogHelper.showMessage(
					QTBookActivity.getActivity(adapter.activity), "价格信息加载失败！");
		}

	}
}
