package app.exam.sync;

import com.tools.util.ToolsUtil;

import app.common.TaskStep;

/**
 * A question-bank download changed: once the current course's bank is on the device, the practice
 * page reloads its chapters from the local bank.
 */
public class DownloadChangedTask implements TaskStep {
    public final PracticeFragment.DownloadObserver observer;

    public DownloadChangedTask(PracticeFragment.DownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void execute() {
        final PracticeFragment fragment = observer.fragment;
        final String questionPlanId = fragment.appCourse.courseImage;
        if (ToolsUtil.startDownloadIfReady(fragment.activity, questionPlanId)) {
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.checkDesktopOnly(questionPlanId);
                }
            });
        }
    }

    @Override
    public void onProgress(int percent) {
    }
}
