package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.Urls;
import com.example.stk.UserFeedbackActivity;

public class FeedbackContactClickListener implements View.OnClickListener {
    public final UserFeedbackActivity activity;
    public FeedbackContactClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any tap opens the customer-service page at Urls.kefuUrl, with the title string shown.
        DisplayUtil.openWebPage(UserFeedbackActivity.getActivity(activity), Urls.kefuUrl, "联系客服");
    }
}
