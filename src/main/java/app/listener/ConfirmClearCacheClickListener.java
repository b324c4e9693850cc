/*
 * Click handler on a video list row that asks for confirmation before deleting that video's cache.
 * It keeps the adapter, the row holder and the video bean, and passes itself to both dialog button
 * listeners so they can reach those three.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;

import app.reader.ui.DialogHelper;

/**
 * 缓存清理
 */
public class ConfirmClearCacheClickListener implements View.OnClickListener {
    public final QTBookActivity.VideoListAdapter owner;
    public final QTBookActivity.VideoListAdapter.VideoViewHolder holder;
    public final VideoBean bean;

    /**
     * 构造器
     */
    public ConfirmClearCacheClickListener(QTBookActivity.VideoListAdapter this_, QTBookActivity.VideoListAdapter.VideoViewHolder holder, VideoBean bean) {
        this.owner = this_;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // A dialog opens only when none is stored on the activity or the stored one is no longer
        // showing, so repeated taps do not stack dialogs. The new dialog is stored back for the
        // next check.
        if (QTBookActivity.getShownDialog(owner.activity) == null || !QTBookActivity.getShownDialog(owner.activity).isShowing()) {
            QTBookActivity.setShownDialog(owner.activity, DialogHelper.showAlertWithListeners(
                    QTBookActivity.getActivity(owner.activity),
                    "温馨提示",
                    "是否要删除当前视频缓存？",
                    "是",
                    "否",
                    new QTDownloadClickListener(this),
                    new QTBookDismissListener(this)
            ));
        }
    }
}
