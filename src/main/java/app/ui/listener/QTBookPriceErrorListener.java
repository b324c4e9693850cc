package app.ui.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.QTBookActivity;

import app.reader.ui.DialogHelper;

/**
 * The price request of QTBookActivity's buy row failed.
 */
public class QTBookPriceErrorListener implements Response.ErrorListener {
    public final QTBookActivity.DetailAdapter adapter;

    public QTBookPriceErrorListener(QTBookActivity.DetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DialogHelper.showMessage(QTBookActivity.getActivity(adapter.activity), "价格信息加载失败！");
    }
}
