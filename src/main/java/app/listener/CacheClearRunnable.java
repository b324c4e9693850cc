/*
 * Runs after a product's download cache size has been measured. It dismisses the reading screen's
 * loading dialog, then shows an alert: a cleanup confirmation that states the space to free when
 * the size is positive, or otherwise a notice that nothing needs clearing.
 */
package app.listener;

import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;
import com.example.stk.ReadingActivity;
import com.tools.util.ToolsUtil;

public class CacheClearRunnable implements Runnable {
    public CacheClearRunnable(TrackSizeTask a, long size) {
        this.holder = a;
        this.size = size;
    }
    @Override
    public void run() {
        // The loading dialog may be absent, so it is dismissed only when present.
        if (ReadingActivity.getLoadingDialog(holder.owner.host.activity) != null)
            ReadingActivity.getLoadingDialog(holder.owner.host.activity).dismiss();
        // Zero and negative sizes both take the nothing-to-clean branch; for example, size 0 shows
        // the one-button notice with an empty cancel label.
        if (size > 0) {
            DialogHelper.showAlertDialog(ReadingActivity.getActivity(holder.owner.host.activity), "温馨提醒",
                    TextUtils2.newBuilderFrom("确定要删除该产品的下载缓存吗？删除后可节省").append(ToolsUtil.formatFileSize(size)).append("空间").toString(), "清理", "取消",
                    new PlaybackStateListener(this));
        } else {
            // EmptyCallback makes both buttons of this notice do nothing beyond closing it.
            DialogHelper.showAlertDialog(ReadingActivity.getActivity(holder.owner.host.activity), "温馨提醒", "已经很干净了，无需清理", "我知道了",
                    "", new EmptyCallback(this));
        }
    }
	public final TrackSizeTask holder;
	public final long size;
}
