package app.listener;

import app.reader.ui.DialogHelper;

import com.example.stk.UserFeedbackActivity;

/**
 * The server refused the feedback: its message is shown and the form can be sent again.
 */
public class FeedbackFailRunnable implements Runnable {
    public final FeedbackUploadTask task;
    public final String message;

    public FeedbackFailRunnable(FeedbackUploadTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        UserFeedbackActivity.getLoadingDialog(task.activity).dismiss();
        UserFeedbackActivity.setSubmitting(task.activity, false);
        DialogHelper.showMessage(UserFeedbackActivity.getActivity(task.activity), message);
    }
}
