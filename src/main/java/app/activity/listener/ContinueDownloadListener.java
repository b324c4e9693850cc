package app.activity.listener;

import com.example.stk.RandomTKActivity;

import app.reader.ui.ActionCallback;

/**
 * Non-Wi-Fi prompt of the random practice screen: "继续" downloads the bank and opens it.
 */
public class ContinueDownloadListener implements ActionCallback {
    public final RandomTKActivity activity;

    public ContinueDownloadListener(RandomTKActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        RandomTKActivity.runDownloadAndOpen(activity, RandomTKActivity.getQuestionId(activity));
    }

    @Override
    public void onCancel() {
    }
}
