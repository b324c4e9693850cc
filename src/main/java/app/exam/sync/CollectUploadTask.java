/*
 * One step of uploading favourites one paper id at a time. It shows progress, waits, then syncs
 * the id at index. Its CollectCallback asks the fragment to load the next index. Once index runs
 * past the list, the fragment's handler receives message 4 instead.
 */
package app.exam.sync;

import app.common.TaskStep;
import app.exam.util.ExamHelper;

import java.util.ArrayList;

/**
 * 中文注释：顺序上传收藏试题
 */
public class CollectUploadTask implements TaskStep {
    public final PracticeFragment owner;
    public final int index;
    public final ArrayList paperIds;
    public final String userId;

    public CollectUploadTask(PracticeFragment activity, int index, ArrayList ids, String userId) {
        this.owner = activity;
        this.index = index;
        this.paperIds = ids;
        this.userId = userId;
    }

    @Override
    public void execute() {
        try {
            int i = this.index;
            // With 3 ids, index 3 gives 4 > 3 and ends the chain, while index 2 still uploads the
            // third id.
            if (i + 1 > this.paperIds.size()) {
                PracticeFragment.getHandler(this.owner).sendEmptyMessage(4);
                return;
            }
            PracticeFragment.runShowSyncMessage(this.owner, "正在上传试题收藏到云端(" + (this.index + 1) + "/" + this.paperIds.size() + ")");
            // Blocks the running thread for three seconds before each upload.
            Thread.sleep(3000);
            ExamHelper.syncFavorites(PracticeFragment.getHostActivity(this.owner), this.userId, PracticeFragment.getQuestionPlan(this.owner).questionID, (String) this.paperIds.get(this.index), new CollectCallback(this));
        } catch (Exception e) {
            // An exception is only printed, so no next step is requested and no handler message is
            // sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int percent) {
    }
}
