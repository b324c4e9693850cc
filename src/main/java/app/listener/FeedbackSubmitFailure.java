package app.listener;

import app.reader.ui.DialogHelper;

import com.example.stk.UserFeedbackActivity;

public class FeedbackSubmitFailure implements Runnable {

    public final UserFeedbackActivity activity;

    public FeedbackSubmitFailure(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserFeedbackActivity.getLoadingDialog(activity).dismiss();
        UserFeedbackActivity.setSubmitting(activity, false);
        DialogHelper.showMessage(UserFeedbackActivity.getActivity(activity), "提交失败");
    }
}
