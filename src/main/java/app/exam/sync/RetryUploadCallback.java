/*
 * Continues the sequential practice-record upload. On either a synced or a changed report, it asks
 * the fragment to load local collects for the next index of the same paper list and user. This is
 * the same call UploadRecordTask makes when a paper has no records.
 */
package app.exam.sync;

import app.exam.paper.AnswerCallback;

/**
 * 中文注释：上传回调，两种结果都继续上传下一项
 */
public class RetryUploadCallback implements AnswerCallback {

    public final UploadRecordTask task;

    public RetryUploadCallback(UploadRecordTask task) {
        this.task = task;
    }

    @Override
    public void onAnswerSynced(String question, String msg) {
        UploadRecordTask task = this.task;
        PracticeFragment.runLoadLocalCollects(task.owner, task.userId, task.paperList, task.index + 1);
    }

    @Override
    public void onAnswerChanged(String question, String msg) {
        UploadRecordTask task = this.task;
        PracticeFragment.runLoadLocalCollects(task.owner, task.userId, task.paperList, task.index + 1);
    }

}
