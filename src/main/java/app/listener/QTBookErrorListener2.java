/*
 * Volley error handler for the question-bank book screen. It shows the shared network-error
 * notice, then dismisses the loading dialog if one exists and is showing, so the dialog does not
 * stay up after a failed request.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.QTBookActivity;

import app.net.FormStringRequest;

public class QTBookErrorListener2 implements Response.ErrorListener {

    public final QTBookActivity activity;

    public QTBookErrorListener2(QTBookActivity activity) {
        this.activity = activity;
    }

    @Override public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(QTBookActivity.getActivity(activity));
        if (QTBookActivity.getLoadingDialog(activity) != null && QTBookActivity.getLoadingDialog(activity).isShowing()) {
            QTBookActivity.getLoadingDialog(activity).dismiss();
        }
    }
}
