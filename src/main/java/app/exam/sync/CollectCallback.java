/*
 * Continues the sequential favourites upload. Whether an item is reported as synced or as changed,
 * the fragment is asked to load the next index of the same id list for the same user.
 */
package app.exam.sync;

import app.exam.paper.AnswerCallback;

/**
 * 中文注释：收藏上传回调，两种结果都继续上传下一条
 */
public class CollectCallback implements AnswerCallback {

    public final CollectUploadTask task;

    public CollectCallback(CollectUploadTask task) {
        this.task = task;
    }

    @Override
    public void onAnswerSynced(String question, String msg) {
        CollectUploadTask task = this.task;
        PracticeFragment.runLoadLocalIds(task.owner, task.userId, task.paperIds, task.index + 1);
    }

    @Override
    public void onAnswerChanged(String question, String msg) {
        CollectUploadTask task = this.task;
        PracticeFragment.runLoadLocalIds(task.owner, task.userId, task.paperIds, task.index + 1);
    }

}
