package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;
import com.example.stk.UserFeedbackActivity;

public class FeedbackContactClickListener implements View.OnClickListener {
    public final UserFeedbackActivity activity;
    public FeedbackContactClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any tap opens the customer-service page at ApiConstants.kefuUrl, with the title string shown.
        DisplayUtil.openWebPage(UserFeedbackActivity.getActivity(activity), ApiConstants.kefuUrl, "联系客服");
    }
}
