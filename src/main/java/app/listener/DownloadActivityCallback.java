/*
 * Confirm/cancel callback for clearing a cached entry from DownloadActivity_V2's book list. On
 * confirm, it resets the VideoCache singleton when that cache holds this path. It then asks
 * BookHelper to clear the entity's QT cache, passing the activity's loading dialog. Cancel does
 * nothing.
 */
package app.listener;

import android.app.Activity;

import com.example.stk.DownloadActivity_V2;
import com.tools.bean.QTDetailEntity;

import app.download.VideoCache;
import app.reader.ui.ActionCallback;
import app.reader.ui.BookHelper;

public class DownloadActivityCallback implements ActionCallback {
    public final DownloadActivity_V2.BookListAdapter owner;
    public final String path;
    public final QTDetailEntity entity;

    public DownloadActivityCallback(DownloadActivity_V2.BookListAdapter owner, String path, QTDetailEntity entity) {
        this.owner = owner;
        this.path = path;
        this.entity = entity;
    }

    @Override
    public void onConfirm() {
        Activity activity = this.owner.owner.activity;
        VideoCache cache = VideoCache.getInstance();
        // The cache state is reset only when its userKey equals this path, so clearing a different
        // entry leaves the cache's current state untouched.
        if (this.path.equals(cache.userKey)) {
            cache.resetState();
        }

        DownloadActivity_V2 outer1 = this.owner.owner;
        BookHelper.clearQtCache(activity, this.entity, DownloadActivity_V2.getLoadingDialog(outer1));
    }

    @Override
    public void onCancel() {
    }
}
