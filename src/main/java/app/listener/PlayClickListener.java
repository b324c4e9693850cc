/*
 * Starts playback of one video from the book detail list after checking the network. With no
 * connection, or on a non-Wi-Fi connection, a dialog is shown and the click ends, unless the
 * video's download state is 2. Otherwise the video and book details are saved, the player is
 * created if needed and plays the list, and the adapter is refreshed.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;
import com.tools.bean.VideoBean;

import java.util.ArrayList;

import app.common.DisplayUtil;
import app.download.VideoCache;
import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class PlayClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final VideoBean video;
    public final ChildEntity child;
    public final ArrayList list;

    public PlayClickListener(QTBookActivity.DetailAdapter adapter, VideoBean video,
                             ChildEntity child, ArrayList list) {
        this.adapter = adapter;
        this.video = video;
        this.child = child;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        try {
            if (!HttpUtil.isNetworkAvailable(QTBookActivity.getActivity(this.adapter.activity))) {
                QTBookActivity.getActivity(adapter.activity);
                int downloadState = VideoCache.getInstance()
                        .getDownloadState(QTBookActivity.getActivity(adapter.activity), this.video);
                // State 2 is the only value that skips this dialog, so a video in that state
                // carries on even with no connection.
                if (downloadState != 2) {
                    QTBookActivity.setShownDialog(adapter.activity, DialogHelper.showAlertWithListeners(
                            QTBookActivity.getActivity(adapter.activity), "温馨提示",
                            "网络连接失败，请稍后重试!", "", "确定", null,
                            new DismissDialogClickListener2(this)));
                    return;
                }
            }

            // The Wi-Fi check also runs after the offline check passes, and a state-2 video passes
            // both. For any other state on a non-Wi-Fi connection, the user is asked whether to
            // continue; the continue and cancel listeners are built from this instance.
            if (!HttpUtil.isWifi(QTBookActivity.getActivity(adapter.activity))) {
                QTBookActivity.getActivity(adapter.activity);
                int isDownload = VideoCache.getInstance()
                        .getDownloadState(QTBookActivity.getActivity(adapter.activity), this.video);
                if (isDownload != 2) {
                    QTBookActivity.setShownDialog(adapter.activity, DialogHelper.showAlertWithListeners(
                            QTBookActivity.getActivity(adapter.activity), "温馨提示",
                            "你正在使用非WiFi网络\n继续播放需消耗流量", "继续", "取消",
                            new QTBookBuyClickListener(this),
                            new QTBookDismissClickListener(this)));
                    return;
                }
            }
            // The video record is saved before the player is created, so it is stored even if
            // playback later throws.
            PrefsStore.saveVideoInfo(QTBookActivity.getActivity(adapter.activity), video.getId(),
                    QTBookActivity.getBookId(adapter.activity),
                    QTBookActivity.getBookBean(adapter.activity).getName(),
                    QTBookActivity.getBookBean(adapter.activity).isBuy(),
                    QTBookActivity.getBookBean(adapter.activity).getPackageType(),
                    QTBookActivity.getBookBean(adapter.activity).getPrice(),
                    QTBookActivity.getBookBean(adapter.activity).getPic(),
                    video.getName());
            // The player is created only when none exists yet; after that, the existing player is
            // reused.
            if (QTBookActivity.getVideoPlayer(adapter.activity) == null) {
                QTBookActivity.runCreateVideoPlayer(adapter.activity);
            }
            // freeSec is read from the child's JSON, with 120 as the default.
            int freeSec = DisplayUtil.getInt(child.json,
                    "freeSec", 120);
            // The player height is the first screen-size value times 9/16, plus 48 dp in pixels.
            // For example, a first value of 1080 gives 1080*9/16 = 607 after integer truncation,
            // then adds the 48 dp value. The same 48 dp is also passed as its own argument.
            QTBookActivity.getVideoPlayer(adapter.activity).playVideo(0,
                    this.list,
                    0,
                    DisplayUtil.dip2px(QTBookActivity.getActivity(adapter.activity),
                            48.0f),
                    (int) QTBookActivity.getScreenSize(adapter.activity)[0],
                    (int) QTBookActivity.getScreenSize(adapter.activity)[0] * 9
                            / 16
                            + DisplayUtil.dip2px(
                            QTBookActivity.getActivity(adapter.activity), 48.0f),
                    QTBookActivity.getBookBean(adapter.activity), freeSec);
            // Rebinds every row of the list once playback has started.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
