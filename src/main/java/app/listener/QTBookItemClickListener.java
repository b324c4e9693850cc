/*
 * Click handler for one question bank row in the question-bank book list. It first makes sure a
 * local record exists for this bank and user. If ToolsUtil.startDownloadIfReady returns false, it
 * needs a network and then calls openQuestion, handleQuestionClick and showLoadingState. If it
 * returns true and the bank is flagged for update, it downloads again unless the stored state is
 * "1"; otherwise it opens the local exam database and starts DoTiKuActivity. A database that fails
 * to open triggers a reset of files, download state and caches, followed by a fresh download.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.DisplayUtil;
import app.download.ExamDatabase;
import app.exam.model.OffLineTikuBean;
import app.exam.paper.OfflineTikuDb;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;
import com.example.stk.DoTiKuActivity;
import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;
import com.tools.donwload.DownLoadService;
import com.tools.util.ToolsUtil;

import java.io.File;

/**
 * 题库图书项目主事件点击监听器
 */
public class QTBookItemClickListener implements View.OnClickListener {

    public final QTBookActivity.DetailAdapter owner;

    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;

    public final ChildEntity entity;

    public QTBookItemClickListener(QTBookActivity.DetailAdapter outer, QTBookActivity.DetailAdapter.DetailViewHolder holder,
            ChildEntity entity) {
        super();
        this.owner = outer;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        OffLineTikuBean bean = entity.item;
        // A missing or empty user id is stored and looked up as "0".
        String friendId = PrefsStore.getTkUserId(QTBookActivity.getActivity(owner.activity));
        if (friendId == null || friendId.equals("")) {
            friendId = "0";
        }
        OffLineTikuBean obj = QTBookActivity.getQuestionDao(owner.activity).findQuestion(bean.questionID, friendId);
        // With no record for this bank and user, the row's bean gets the user id, is inserted and
        // is read back, so from here on obj is the stored record.
        if (obj == null) {
            bean.userId = friendId;
            QTBookActivity.getQuestionDao(owner.activity).insertQuestion(bean);
            obj = QTBookActivity.getQuestionDao(owner.activity).findQuestion(bean.questionID,friendId);
        }
        if (!ToolsUtil.startDownloadIfReady(QTBookActivity.getActivity(owner.activity), bean.questionID)) {
            if (!HttpUtil.isNetworkAvailable(QTBookActivity.getActivity(owner.activity))) {
                // The alert is stored as the shown dialog, so QTBookCloseClickListener can dismiss
                // it.
                QTBookActivity.setShownDialog(owner.activity, DialogHelper.showAlertWithListeners(QTBookActivity.getActivity(owner.activity), "温馨提示",
                        "网络连接失败，请稍后重试!", "", "确定", null,
                        new QTBookCloseClickListener(owner)));
                return;
            }
            owner.openQuestion(bean);
            owner.handleQuestionClick(holder, bean, true);
            owner.showLoadingState(holder, 2);
            return;
        }
        // showOpenedState gets the same 2 that the loading-state calls use.
        owner.showOpenedState(holder, 2);
        // Only an isUpdate of exactly "1" takes this path; null or any other value goes on to open
        // the bank.
        if ("1".equals(bean.isUpdate)) {
            if (!HttpUtil.isNetworkAvailable(QTBookActivity.getActivity(owner.activity))) {
                QTBookActivity.setShownDialog(owner.activity, DialogHelper.showAlertWithListeners(QTBookActivity.getActivity(owner.activity), "温馨提示",
                        "网络连接失败，请稍后重试!", "", "确定", null,
                        new QTBookDismissClickListener2(owner)));
                return;
            }
            owner.openQuestion(bean);
            // The download restarts only when the stored tiku state is missing or not "1". A bank
            // whose state is "1" just gets openQuestion.
            if (PrefsStore.getTikuState(QTBookActivity.getActivity(owner.activity), bean.questionID) == null
                    || !PrefsStore.getTikuState(QTBookActivity.getActivity(owner.activity), bean.questionID).equals("1")) {
                owner.startQuestionDownload(obj, true);
                owner.showLoadingState(holder, 2);
            }
        } else {
            String back = obj.questionID;
            try {
                int a=ResultCodes.CODE_10;
                int b=ResultCodes.CODE_13;
            } catch (Exception e) {

            }
            try {
                // Constructing ExamDatabase serves as the check; any exception leads to the reset
                // below.
                new ExamDatabase(QTBookActivity.getActivity(owner.activity), obj.questionID);
            } catch (Exception e) {
                try {
                    DialogHelper.showMessage(QTBookActivity.getActivity(owner.activity), "下载题库有误或已被删除，重新下载");
                    // The folder is renamed to its path followed by the current millisecond count,
                    // and the renamed copy is deleted on its own thread. The original path is
                    // therefore free for the new download at once.
                    File file = new File(DisplayUtil.getDownloadDir(QTBookActivity.getActivity(owner.activity), obj.questionID));
                    if (file.exists()) {
                        File entity = new File(file.getAbsolutePath() + System.currentTimeMillis());
                        if (file.renameTo(entity)) {
                            new Thread(new DeleteFileRunnable(owner, entity)).start();
                        }
                    }
                    // Download work is paused and cancelled under the cache key, then removed from
                    // DownLoadService's thread and queue collections by the raw id.
                    String questionId = DisplayUtil.getCacheKey(obj.questionID);
                    owner.fileCache.pause(questionId);
                    owner.fileCache.cancel(questionId);
                    DownLoadService.downloadThreads.remove(obj.questionID);
                    DownLoadService.downloadQueue.remove(obj.questionID);
                    PrefsStore.saveSyncTime(QTBookActivity.getActivity(owner.activity), obj.questionID, 0L);
                    PrefsStore.saveSyncTimeFor(QTBookActivity.getActivity(owner.activity), obj.questionID, 0L);
                    try {
                        // Null is stored in place of the cached databases. The offline pool key is
                        // friend id, underscore, bank id, so friend 42 and bank 7 give "42_7". A
                        // failure here is printed and the reset goes on.
                        ExamDatabase.databaseCache.put(obj.questionID, null);
                        OfflineTikuDb.databasePool.put(
                                PrefsStore.getFriendId(QTBookActivity.getActivity(owner.activity)) + "_" + obj.questionID, null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Download state, progress, sizes and the update flag are all set to "0" and
                    // saved, so the record starts from zero before downloadQuestion runs.
                    obj.downloadState = String.valueOf(0);
                    obj.progress = "0";
                    obj.allProgress = "0";
                    obj.progress = "0";
                    obj.zipSize = "0";
                    obj.downloadSize = "0";
                    obj.isUpdate = "0";

                    QTBookActivity.getQuestionDao(owner.activity).updateAll(obj);
                    back = obj.questionID;
                    try {
                        int a=ResultCodes.CODE_10;
                        int b=ResultCodes.CODE_13;
                    } catch (Exception e1) {

                    }
                    owner.downloadQuestion(obj);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // After a reset the method returns without opening the exam.
                return;
            }
            // The bank's details go in a Bundle under the extra "bundle" and the book bean under
            // "qtInfo". isBuy is written as "1" or "0".
            Intent intent = new Intent();
            intent.putExtra("qtInfo", QTBookActivity.getBookBean(owner.activity));
            intent.setClass(QTBookActivity.getActivity(owner.activity), DoTiKuActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("questionID", obj.questionID);
            bundle.putString("pic", obj.questionImage);
            bundle.putString("questionName", obj.questionName);
            bundle.putString("questionCount", obj.questionCount);
            bundle.putString("questionCharge", obj.getPrice());
            bundle.putString("isBuy", QTBookActivity.getBookBean(owner.activity).isBuy() ? "1" : "0");
            // The same purchase flag is saved for this bank and friend id before DoTiKuActivity
            // starts.
            PrefsStore.saveProductBuyState(QTBookActivity.getActivity(owner.activity), obj.questionID,
                    PrefsStore.getFriendId(QTBookActivity.getActivity(owner.activity)),
                    QTBookActivity.getBookBean(owner.activity).isBuy() ? "1" : "0");
            intent.putExtra("bundle", bundle);
            owner.activity.startActivity(intent);
        }
    }
}
