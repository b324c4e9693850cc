/*
 * Executor step that passes the owner fragment, the listener's data string and the cleaned reply
 * to PracticeFragment.runParseFavourites. Progress updates are ignored.
 */
package app.exam.sync;

import app.common.TaskStep;

/**
 * 中文注释：将响应数据交给 PracticeFragment 解析的任务
 */
public class CollectTask implements TaskStep {
    public final CollectLoadListener task;
    public final String data;

    public CollectTask(CollectLoadListener task, String data) {
        this.task = task;
        this.data = data;
    }

    @Override
    public void execute() {
        // this.task.data is the string given to the listener; this.data is the server reply.
        PracticeFragment.runParseFavourites(this.task.owner, this.task.data, this.data);
    }

    @Override
    public void onProgress(int percent) {
    }

}
