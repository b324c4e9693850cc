/*
 * Handles item actions from the collected-question list in CollectNewActivity. A long press asks
 * the user to confirm deleting every collection of a paper, and passes that paper id to the delete
 * listener. A chapter click opens the paper in either the offline or the online collection
 * activity, depending on download state. The paper id goes in the extras bundle, and the activity
 * waits for a result with code 51.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import app.exam.model.CategoryBean;
import app.exam.paper.ExpandableQuestionAdapter;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;

import com.example.stk.CollectNewActivity;
import com.example.stk.OffCollectionsPaperActivity;
import com.example.stk.OnCollectionsPaperActivity;
import com.tools.util.ToolsUtil;

public class CollectPaperCallback implements ExpandableQuestionAdapter.OnItemActionListener {
    public final CollectNewActivity activity;

    public CollectPaperCallback(CollectNewActivity collectNewActivity) {
        this.activity = collectNewActivity;
    }

    @Override
    public void onQuestionLongPress(CategoryBean categoryBean) {
        // Only one confirmation is shown at a time. A new dialog is built only when none is stored
        // or the stored one is no longer showing, so repeated long presses don't stack dialogs.
        if (CollectNewActivity.getDialog(this.activity) == null || !CollectNewActivity.getDialog(this.activity).isShowing()) {
            String string = categoryBean.paperId;
            CollectNewActivity collectNewActivity = this.activity;
            // The dialog is stored on the activity so that the check above can see it on the next
            // long press.
            CollectNewActivity.setDialog(collectNewActivity, DialogHelper.showAlertWithListeners(CollectNewActivity.getActivity(collectNewActivity), "温馨提示", "确认要删除该试卷所有收藏吗？", "确认", "取消", new CollectDeleteListener(this, string), new CollectCancelListener(this)));
        }
    }

    @Override
    public void onChapterClick(String str) {
        try {
            // Going on needs either a network connection or a local copy of this paper for the
            // current question id. With neither, the message below is shown instead.
            if (HttpUtil.isNetworkAvailable(CollectNewActivity.getActivity(this.activity)) || ToolsUtil.isQuestionDownloaded((Context) CollectNewActivity.getActivity(this.activity), str, CollectNewActivity.getQuestionId(this.activity))) {
                Intent intent = new Intent();
                // The offline screen is used only when startDownloadIfReady returns true and the
                // paper is on the device. Every other case opens the online screen, including a
                // downloaded paper when the first call returns false.
                if (ToolsUtil.startDownloadIfReady(CollectNewActivity.getActivity(this.activity), CollectNewActivity.getQuestionId(this.activity)) && ToolsUtil.isQuestionDownloaded((Context) CollectNewActivity.getActivity(this.activity), str, CollectNewActivity.getQuestionId(this.activity))) {
                    intent.setClass(CollectNewActivity.getActivity(this.activity), OffCollectionsPaperActivity.class);
                } else {
                    intent.setClass(CollectNewActivity.getActivity(this.activity), OnCollectionsPaperActivity.class);
                }
                // paperID is written into the bundle from getExtras2 before that bundle is
                // attached as the "bundle" extra.
                CollectNewActivity.getExtras2(this.activity).putString("paperID", str);
                intent.putExtra("bundle", CollectNewActivity.getExtras2(this.activity));
                CollectNewActivity.getActivity(this.activity).startActivityForResult(intent, 51);
                return;
            }
            DialogHelper.showMessage(CollectNewActivity.getActivity(this.activity), "失效试卷需要联网使用");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
