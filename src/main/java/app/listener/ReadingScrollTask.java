/*
 * Runnable that scrolls the reader's list back to position 0 and then calls loadFirstPage, so the
 * first page loads with the list at the top.
 */
package app.listener;

import com.example.stk.ReadingActivity;

/**
 * 电子书阅读的滚动任务
 */
public class ReadingScrollTask implements Runnable {

    public final ReadingActivity activity;

    /**
     * @param activity：当前上下文环境
     */
    public ReadingScrollTask(ReadingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        ReadingActivity.getListView(activity).scrollToPosition(0);
        activity.loadFirstPage();
    }
}
