package app.feedback.listener;

import android.support.v4.widget.SwipeRefreshLayout;

import com.example.stk.ProblemFeedBackActivity;

/**
 * Pull to refresh on the feedback history: asks the server for the history again.
 */
public class ProblemFeedBackRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ProblemFeedBackActivity activity;

    public ProblemFeedBackRefreshListener(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadHistory();
    }
}
