package app.listener;

import android.view.View;

import app.reader.ui.DialogHelper;
import com.example.stk.QTBookActivity;

public class QTBookLongClickListener implements View.OnLongClickListener {
    public final QTBookActivity activity;

    public QTBookLongClickListener(QTBookActivity instance) {
        activity = instance;
    }

    @Override
    public boolean onLongClick(View view) {

        final QTBookActivity.VideoListAdapter tempAdapter = QTBookActivity.getVideoAdapter(activity);
        // Asks before clearing all video caches. Confirm goes to VideoCacheClearClickListener and
        // dismiss goes to QTBookDismissListener2. The dialog is stored so it can be closed later.
        QTBookActivity.setShownDialog(activity, DialogHelper.showAlertWithListeners(QTBookActivity.getActivity(activity), "温馨提示", "确认删除所有视频缓存？", "确认", "取消", new VideoCacheClearClickListener(tempAdapter), new QTBookDismissListener2(tempAdapter)));
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
