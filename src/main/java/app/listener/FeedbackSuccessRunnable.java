package app.listener;

import app.reader.ui.DialogHelper;

import com.example.stk.UserFeedbackActivity;

/**
 * The feedback was taken: the sent log is deleted and the form closes.
 */
public class FeedbackSuccessRunnable implements Runnable {
    public final FeedbackUploadTask task;

    public FeedbackSuccessRunnable(FeedbackUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UserFeedbackActivity.getLoadingDialog(task.activity).dismiss();
        UserFeedbackActivity.setSubmitting(task.activity, false);
        UserFeedbackActivity.cleanLogFile(task.activity);
        DialogHelper.showMessage(UserFeedbackActivity.getActivity(task.activity), "提交成功");
        task.activity.finish();
    }
}
