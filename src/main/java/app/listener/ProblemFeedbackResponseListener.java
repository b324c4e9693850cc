/*
 * Handles a successful network response for the feedback screen by closing any visible progress
 * dialog, stopping the refresh spinner, parsing the response into the activity's speak list, then
 * loading the feed list.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.ProblemFeedBackActivity;

import app.net.JsonParser;
import app.reader.ui.ResultCodes;

public class ProblemFeedbackResponseListener implements Response.Listener {
    /**
     * The static activity helpers act on this instance's views and fields.
     */
    public final ProblemFeedBackActivity activity;
    public ProblemFeedbackResponseListener(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a String; any other type throws ClassCastException
        // here.
        String responseJson = (String) response;
        // The null check skips dismissal when no dialog was created.
        if (ProblemFeedBackActivity.getProgressDialog(activity) != null && ProblemFeedBackActivity.getProgressDialog(activity).isShowing()) {
            ProblemFeedBackActivity.getProgressDialog(activity).dismiss();
        }
        ProblemFeedBackActivity.getRefreshLayout(activity).setRefreshing(false);
        // The BOM is stripped before JSON parsing.
        String removeBom = JsonParser.removeBom(responseJson);
        activity.speakList = JsonParser.parseSpeaks(removeBom);
        try {
            int level = ResultCodes.currentLevel;
            int infoLevel = ResultCodes.infoLevel;
        } catch (Exception e) {}
        // The feed list loads only after the speak list has been set.
        ProblemFeedBackActivity.loadFeedList(activity);
    }
}
