/*
 * On click, asks the user to confirm deleting a row's cached video in QTBookActivity, unless
 * another dialog is already showing. The yes button gets a ConfirmDeleteListener built from this
 * listener, so it can reach the holder, position and video stored here. The no button gets a
 * QTBookCloseClickListener.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;

import app.reader.ui.DialogHelper;

public class CacheDeleteClickListener implements View.OnClickListener
{
    public final QTBookActivity.DetailAdapter outer;
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;
    public final int position;
    public final VideoBean video;

    public CacheDeleteClickListener(QTBookActivity.DetailAdapter outer,
                             QTBookActivity.DetailAdapter.DetailViewHolder holder, int deletePosition, VideoBean videoToDelete)
    {
        this.outer = outer;
        this.holder = holder;
        this.position = deletePosition;
        this.video = videoToDelete;
    }

    @Override
    public void onClick(View v)
    {
        // At most one dialog is opened this way: a new one appears only when none is stored or the
        // stored one is no longer showing.
        if (QTBookActivity.getShownDialog(outer.activity) == null
                || !QTBookActivity.getShownDialog(outer.activity).isShowing())
        {
            Dialog d = DialogHelper.showAlertWithListeners(
                    QTBookActivity.getActivity(this.outer.activity), "温馨提示",
                    "是否要删除当前视频缓存？", "是", "否",
                    new ConfirmDeleteListener(this), new QTBookCloseClickListener(this.outer));
            QTBookActivity act = this.outer.activity;
            // The dialog is stored on the activity so the guard above can see it and
            // DismissDialogClickListener2 can dismiss it.
            QTBookActivity.setShownDialog(act, d);
        }
    }
}
