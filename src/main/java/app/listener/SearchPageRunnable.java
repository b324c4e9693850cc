/*
 * Runnable that fetches the next page of search questions. It builds parameters from the plan id,
 * keyword, configured page size and current page index plus one, appends them to the all-questions
 * URL, and queues a POST FormStringRequest whose response and error listeners receive this
 * runnable. Any exception while building or queuing is printed and swallowed.
 */
package app.listener;

import app.net.FormStringRequest;
import app.reader.ui.AppConfig;
import app.reader.ui.ApiConstants;

import com.android.volley.Request;
import com.example.stk.OnSearchPaperActivity;
import com.example.stk.SCApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the next page of search results.
 */
public class SearchPageRunnable implements Runnable {
    public final OnSearchPaperActivity activity;

    public SearchPageRunnable(OnSearchPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("questionPlanID", activity.questionId);
            params.put("keyWord", OnSearchPaperActivity.getKeyWord(activity));
            params.put("pageSize", AppConfig.pageSize);
            // Example: a pageIndex of 3 requests page "4"; the stored index is not advanced here.
            params.put("pageIndex", String.valueOf(OnSearchPaperActivity.getPageIndex(activity) + 1));
            String url = FormStringRequest.buildQueryUrl(ApiConstants.allQuestionsUrl, params);
            Request<String> request = new FormStringRequest(new HashMap<>(), Request.Method.POST, url,
                    new SearchPaperResponseListener(this), new SearchPaperErrorListener(this));
            // The request is tagged with the activity handler so that Volley can cancel it together with the
            // activity's other requests.
            request.setTag(activity.handler);
            SCApplication.requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
