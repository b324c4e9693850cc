/*
 * Volley error listener for QT book requests. It shows the shared network-error message, then
 * dismisses the loading dialog only if it exists and is showing, so an unset or already closed
 * dialog is left alone.
 */
package app.listener;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.QTBookActivity;

public class QTBookErrorListener implements Response.ErrorListener {

    public QTBookErrorListener(QTBookActivity activity) {
        this.activity = activity;
    }

    public final QTBookActivity activity;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        FormStringRequest.showNetworkError(QTBookActivity.getActivity(activity));
        if (QTBookActivity.getLoadingDialog(activity) != null && QTBookActivity.getLoadingDialog(activity).isShowing()) {
            QTBookActivity.getLoadingDialog(activity).dismiss();
        }
    }

}
