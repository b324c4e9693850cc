/*
 * Handles the delete action on a downloaded question-bank row. It stops any running download for
 * that bank and clears the cached databases and saved sync times. It then resets the stored record
 * to a not-downloaded state, starts a background reset task and scrolls the swipe row shut. It
 * shares state with DownLoadService through that class's static thread map and queue, and with the
 * database classes through their static caches. Any exception stops the remaining steps and is
 * only printed.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;
import com.tools.donwload.DownLoadService;

import app.common.DisplayUtil;
import app.download.ExamDatabase;
import app.download.StoppableThread;
import app.exam.model.OffLineTikuBean;
import app.exam.paper.OfflineTikuDb;
import app.reader.ui.PrefsStore;
import app.reader.ui.TikuResetTask;

/**
 * 删除下载响应
 */
public class DeleteDownloadClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter owner;
    public final QTBookActivity.DetailAdapter.DetailViewHolder itemHolder;
    public final ChildEntity entity;

    /**
     * 构造器
     */
    public DeleteDownloadClickListener(QTBookActivity.DetailAdapter owner, QTBookActivity.DetailAdapter.DetailViewHolder itemHolder, ChildEntity entity) {
        this.owner = owner;
        this.itemHolder = itemHolder;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The row's display state is switched first, before the clean-up steps below run.
            owner.showDownloadState(itemHolder, 2);
            final String userId = PrefsStore.getTkUserId(QTBookActivity.getActivity(owner.activity));
            // TextUtils.isEmpty covers both null and empty, and either case is replaced with "0"
            // before the record lookup.
            String tkUserId = TextUtils.isEmpty(userId) ? "0" : userId;
            final OffLineTikuBean offLine = QTBookActivity.getQuestionDao(owner.activity).findQuestion(entity.item.questionID, tkUserId);
            PrefsStore.saveSyncTime(QTBookActivity.getActivity(owner.activity),offLine.questionID, 0L);
            PrefsStore.saveSyncTimeFor(QTBookActivity.getActivity(owner.activity), offLine.questionID, 0L);
            StoppableThread value = DownLoadService.downloadThreads.get(offLine.questionID);
            if (value != null) {
                // Setting the flag only asks the running download thread to stop; nothing here
                // interrupts or joins it.
                value.stopped = true;
            }

            // The file-cache entry under the key derived from the bank id is paused and then
            // cancelled. After that the bank is removed from both static collections in
            // DownLoadService.
            String key = DisplayUtil.toCacheKey(offLine.questionID);
            owner.fileCache.pause(key);
            owner.fileCache.cancel(key);
            DownLoadService.downloadThreads.remove(offLine.questionID);
            DownLoadService.downloadQueue.remove(offLine.questionID);

            try {
                // Both caches get null stored under this bank's key. The pool key joins the friend
                // id and the bank id with an underscore, e.g. friend 7 and bank 12 give "7_12". A
                // failure here is printed and does not stop the reset that follows.
                ExamDatabase.databaseCache.put(offLine.questionID, null);
                OfflineTikuDb.databasePool.put(PrefsStore.getFriendId(QTBookActivity.getActivity(owner.activity)) + "_" + offLine.questionID, null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // The bank state is saved as "0" both before and after updateAll. Every download field
            // on the record is also set to "0", so the stored row reads as not downloaded.
            PrefsStore.saveTikuState(QTBookActivity.getActivity(owner.activity),offLine.questionID, "0");
            offLine.downloadState = String.valueOf(0);
            offLine.progress = "0";
            offLine.allProgress = "0";
            offLine.zipSize = "0";
            offLine.downloadSize = "0";
            offLine.isUpdate = "0";
            QTBookActivity.getQuestionDao(owner.activity).updateAll(offLine);
            PrefsStore.saveTikuState(QTBookActivity.getActivity(owner.activity),offLine.questionID, "0");
            // The reset task runs on its own new thread, so it stays off the thread handling the
            // click.
            new Thread(new TikuResetTask(QTBookActivity.getActivity(owner.activity), offLine.questionID)).start();
            // Reads the delete button's on-screen x position and scrolls the row by x minus the
            // screen width. For example, x 900 on a 1080 px screen scrolls by -180.
            int[] l = new int[2];
            itemHolder.getDeleteText().getLocationOnScreen(l);
            int x = l[0];
            itemHolder.getHorizontalScrollView().smoothScrollBy(x - owner.screenWidth, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
