/*
 * Handles long presses and clicks in the wrong-question list of ErrorRedoNewActivity. A long press
 * asks for confirmation before deleting all wrong questions of a paper, and the resulting dialog
 * is stored back in the activity. A click opens a redo screen. With no paper id, the question set
 * is built from the local database; otherwise the offline or online paper screen is chosen. Both
 * paths write into the activity's shared extras bundle and start the screen with request code 51.
 */
package app.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.example.stk.ErrorRedoNewActivity;
import com.example.stk.OffErrorsPaperActivity;
import com.example.stk.OnErrorsPaperActivity;
import com.example.stk.OnIntensivePaperActivity;
import com.tools.util.ToolsUtil;

import app.exam.model.CategoryBean;
import app.exam.model.PaperNode;
import app.exam.paper.ExpandableQuestionAdapter;
import app.exam.paper.OfflineTikuDb;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import java.util.List;

public class ErrorRedoCallback implements ExpandableQuestionAdapter.OnItemActionListener {

    public final ErrorRedoNewActivity activity;

    public ErrorRedoCallback(ErrorRedoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuestionLongPress(CategoryBean questionNode) {
        // 检查对话框状态，避免多次弹出
        if (ErrorRedoNewActivity.getDialog(activity) != null && ErrorRedoNewActivity.getDialog(activity).isShowing()) {
            // Returning while a dialog is already showing keeps repeated long presses from
            // stacking dialogs; the stored dialog is replaced only after this check.
            return;
        }

        // The node's paperId is what ErrorRedoDeleteClickListener2 receives, so the whole paper's
        // wrong questions are targeted.
        String qTypeIds = questionNode.paperId;
        // 显示删除确认对话框
        ErrorRedoNewActivity.setDialog(activity, DialogHelper.showAlertWithListeners(ErrorRedoNewActivity.getActivity(activity),
                "温馨提示",
                "确认要删除该试卷所有错题吗？",
                "确认",
                "取消",
                new ErrorRedoDeleteClickListener2(this, qTypeIds),
                new DismissDialogClickListener(this)));
    }

    @Override
    public void onChapterClick(String qTypeIds) {
        try {
            // 未联网且试卷未下载时，提示需要联网
            if(!HttpUtil.isNetworkAvailable(ErrorRedoNewActivity.getActivity(activity))&&
                    !ToolsUtil.isQuestionDownloaded(ErrorRedoNewActivity.getActivity(activity),qTypeIds, ErrorRedoNewActivity.getQuestionId(activity))){
                // Reached only when there is no network and the paper is also not downloaded;
                // either condition alone lets the click continue.
                DialogHelper.showMessage(ErrorRedoNewActivity.getActivity(activity),"失效试卷需要联网使用");
                return;
            }

            // An empty or null id means all wrong questions rather than a single paper.
            if (TextUtils.isEmpty(qTypeIds)) {
                // 所有错题，从本地数据库读取
                String     userId = PrefsStore.getFriendId(ErrorRedoNewActivity.getActivity(activity));
                OfflineTikuDb db     = OfflineTikuDb.createForUser(ErrorRedoNewActivity.getActivity(activity), ErrorRedoNewActivity.getQuestionId(activity), userId);
                List<PaperNode> questions;
                // The database is closed in finally, so it is released even when the query throws;
                // the exception then reaches the outer catch and no screen is started.
                try {
                    questions = db.getErrorsByPaper(userId, ErrorRedoNewActivity.getQuestionId(activity),
                            qTypeIds);
                } finally {
                    db.close();
                }

                // 重新计算 listOrder
                int index = 0;
                // The loaded questions get consecutive listOrder values 0, 1, 2 and so on in query
                // order, and composeListOrder is set to -1 on each.
                for (PaperNode node : questions) {
                    node.composeListOrder = -1;
                    node.listOrder = index++;
                }
                PrefsStore.saveQuestionCache(ErrorRedoNewActivity.getActivity(activity), questions);
                // 启动错题重做
                Intent intent = new Intent();
                intent.setClass(ErrorRedoNewActivity.getActivity(activity), OnIntensivePaperActivity.class);
                // The current time in milliseconds becomes the paperID, so each launch of this
                // mixed set gets a new id. The title is also written into the shared bundle and
                // stays there for later launches.
                ErrorRedoNewActivity.getExtras(activity).putString("paperID", System.currentTimeMillis() + "");
                ErrorRedoNewActivity.getExtras(activity).putString("title", "错题重做");
                intent.putExtra("bundle", ErrorRedoNewActivity.getExtras(activity));
                ErrorRedoNewActivity.getActivity(activity).startActivityForResult(intent, 51);
            } else {
                Intent intent = new Intent();
                // 如果试卷预下载完成则跳转到离线错题页面
                if (ToolsUtil.startDownloadIfReady(ErrorRedoNewActivity.getActivity(activity), ErrorRedoNewActivity.getQuestionId(activity))
                        && ToolsUtil.isQuestionDownloaded(ErrorRedoNewActivity.getActivity(activity),qTypeIds, ErrorRedoNewActivity.getQuestionId(activity))) {
                    // Reached only when startDownloadIfReady returns true and
                    // isQuestionDownloaded, checked after it, also does; otherwise the online
                    // screen opens.
                    intent.setClass(ErrorRedoNewActivity.getActivity(activity), OffErrorsPaperActivity.class);
                } else {
                    intent.setClass(ErrorRedoNewActivity.getActivity(activity), OnErrorsPaperActivity.class);
                }
                ErrorRedoNewActivity.getExtras(activity).putString("paperID", qTypeIds);
                intent.putExtra("bundle", ErrorRedoNewActivity.getExtras(activity));
                ErrorRedoNewActivity.getActivity(activity).startActivityForResult(intent, 51);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a failure leaves the user on the current
            // screen.
            e.printStackTrace();
        }
    }
}
