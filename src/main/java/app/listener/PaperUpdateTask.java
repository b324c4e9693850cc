/*
 * Runnable that tells the paper activity's clock controller to play the given paper from the
 * stored timestamp; both values are fixed when the task is built.
 */
package app.listener;

import com.example.stk.PaperActivity;

/**
 * 试卷计时更新类
 */
public class PaperUpdateTask implements Runnable {
    public final PaperActivity activity;
    public final String paperId;
    public final long timestamp;

    /**
     * 构造函数
     */
    public PaperUpdateTask(PaperActivity activity, String paperId, long timestamp) {
        this.activity = activity;
        this.paperId = paperId;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        activity.clockController.playFromPosition(paperId, timestamp);
    }
}
