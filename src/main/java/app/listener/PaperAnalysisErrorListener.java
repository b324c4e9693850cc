package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.OnPaperAnalysisActivity;
import app.net.FormStringRequest;

// 专门用于处理试卷报告的错误监听器
public class PaperAnalysisErrorListener implements Response.ErrorListener {
    /**
     * Shows a network error when the paper report request fails.
     */
    public final OnPaperAnalysisActivity activity;

    public PaperAnalysisErrorListener(OnPaperAnalysisActivity activity) {
        this.activity = activity;
    }

    /**
     * The array_list and array_list2 lists are left as they are, and no refresh is posted.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(activity.activity17);
    }
}
