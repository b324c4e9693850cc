package app.listener;

import com.example.stk.UserFeedbackActivity;

import app.common.TaskStep;
import app.reader.ui.ScreenshotUtil;

/**
 * Loads the screenshots taken in the last minutes off the UI thread and offers them below the
 * feedback form.
 */
public class FeedbackInitTask implements TaskStep {
    public final UserFeedbackActivity activity;

    public FeedbackInitTask(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void execute() {
        UserFeedbackActivity.setFeedbackList(activity,
                ScreenshotUtil.loadFeedbackImages(ScreenshotUtil.findRecentScreenshots(), 160, 256));
        UserFeedbackActivity.getContentEdit(activity).post(new FeedbackImageLoader(this));
    }
}
