package app.feedback.listener;

import com.android.volley.Response;
import com.example.stk.ProblemFeedBackActivity;

import app.net.JsonParser;

/**
 * Reply of the feedback history query: the server's threads become the list, then the locally
 * kept feedback is merged in and shown.
 */
public class FeedbackHistoryResponseListener implements Response.Listener {
    public final ProblemFeedBackActivity activity;

    public FeedbackHistoryResponseListener(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String responseJson = (String) response;
        if (ProblemFeedBackActivity.getProgressDialog(activity) != null && ProblemFeedBackActivity.getProgressDialog(activity).isShowing()) {
            ProblemFeedBackActivity.getProgressDialog(activity).dismiss();
        }
        ProblemFeedBackActivity.getRefreshLayout(activity).setRefreshing(false);
        activity.speakList = JsonParser.parseTalkList(JsonParser.removeBom(responseJson));
        activity.loadFeedList();
    }
}
