package app.feedback.listener;

import android.view.View;
import android.widget.AbsListView;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.util.ToolsUtil;

/**
 * Scrolling the feedback list closes the open reply panel and its keyboard.
 */
public class FeedbackScrollListener implements AbsListView.OnScrollListener {
    public final ProblemFeedBackActivity activity;

    public FeedbackScrollListener(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL
                && ProblemFeedBackActivity.getKeyboardLayout(activity).getVisibility() == View.VISIBLE) {
            ProblemFeedBackActivity.getKeyboardLayout(activity).setVisibility(View.GONE);
            ToolsUtil.hideSoftInput(ProblemFeedBackActivity.getActivity(activity), ProblemFeedBackActivity.getContentEdit(activity));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
