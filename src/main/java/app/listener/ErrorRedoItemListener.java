/*
 * Item actions for the wrong-answer redo list. A delete request opens a confirmation dialog,
 * unless one is already showing; its confirm and cancel go to ErrorRedoDeleteClickListener and
 * ErrorRedoCloseClickListener. The dialog is stored on the activity so later clicks can check it.
 * Opening a paper picks the offline or the online wrong-answer activity and starts it for a result
 * with the activity's shared extras bundle.
 */
package app.listener;

import android.content.Intent;

import com.example.stk.ErrorRedoNewActivity;
import com.example.stk.OffErrorsPaperActivity;
import com.example.stk.OnErrorsPaperActivity;
import com.tools.util.ToolsUtil;

import app.exam.model.PaperRecord;
import app.exam.paper.FunctionMoreAdapter;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;

public class ErrorRedoItemListener implements FunctionMoreAdapter.ItemActionListener {

        public ErrorRedoItemListener(ErrorRedoNewActivity a) {
            this.activity = a;
        }

        @Override
        public void onItemClick(int position, PaperRecord paper) {
            // This guard stops a second dialog from stacking on a visible one; a stored dialog
            // that was dismissed fails isShowing and gets replaced.
            if (ErrorRedoNewActivity.getDialog(activity) == null || !ErrorRedoNewActivity.getDialog(activity).isShowing()) {
                ErrorRedoNewActivity.setDialog(activity, DialogHelper.showAlertWithListeners(ErrorRedoNewActivity.getActivity(activity), "温馨提示", "确认要删除该试卷所有错题吗？", "确认", "取消",
                        new ErrorRedoDeleteClickListener(this, paper, position), new ErrorRedoCloseClickListener(this)));
            }
        }

        @Override
        public void onMessage(String paperId) {
                try {
                    // Offline with no downloaded copy of the paper, it cannot be opened, so only a
                    // message is shown.
                    if (!HttpUtil.isNetworkAvailable(ErrorRedoNewActivity.getActivity(activity))
                            && !ToolsUtil.isQuestionDownloaded(ErrorRedoNewActivity.getActivity(activity), paperId, ErrorRedoNewActivity.getQuestionId(activity))) {
                        DialogHelper.showMessage(ErrorRedoNewActivity.getActivity(activity), "失效试卷需要联网使用");
                        return;
                    }
                    Intent intent = new Intent();
                    // The offline activity is used only when both ToolsUtil checks pass; otherwise
                    // the online one is used, including when the paper is downloaded but
                    // startDownloadIfReady returns false.
                    if (ToolsUtil.startDownloadIfReady(ErrorRedoNewActivity.getActivity(activity), ErrorRedoNewActivity.getQuestionId(activity)) &&
                            ToolsUtil.isQuestionDownloaded(ErrorRedoNewActivity.getActivity(activity), paperId, ErrorRedoNewActivity.getQuestionId(activity)))
                        intent.setClass(ErrorRedoNewActivity.getActivity(activity), OffErrorsPaperActivity.class);
                    else
                        intent.setClass(ErrorRedoNewActivity.getActivity(activity), OnErrorsPaperActivity.class);
                    // The paper id is written into the activity's shared bundle, so it replaces
                    // the id from any earlier open.
                    ErrorRedoNewActivity.getExtras(activity).putString("paperID", paperId);
                    intent.putExtra("bundle", ErrorRedoNewActivity.getExtras(activity));
                    // Request code 51 identifies this launch when the result comes back to the
                    // activity.
                    ErrorRedoNewActivity.getActivity(activity).startActivityForResult(intent, 51);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

		public final ErrorRedoNewActivity activity;
    }
