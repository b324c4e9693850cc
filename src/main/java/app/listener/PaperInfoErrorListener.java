package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ExamReportActivity;

import app.net.FormStringRequest;

/**
 * The paper behind a past exam could not be fetched: the loading dialog closes and the network
 * error shows.
 */
public class PaperInfoErrorListener implements Response.ErrorListener {
    public final ExamLoadTask task;

    public PaperInfoErrorListener(ExamLoadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ExamReportActivity activity = task.activity;
        if (ExamReportActivity.getLoadingDialog(activity) != null && ExamReportActivity.getLoadingDialog(activity).isShowing()) {
            ExamReportActivity.getLoadingDialog(activity).dismiss();
        }
        FormStringRequest.showNetworkError(ExamReportActivity.getActivity(activity));
    }
}
