/*
 * Plays a course video from the list on tap after checking the network. With no connection, or on
 * a non-WiFi connection, a video whose download state is not 2 gets an alert instead, and the tap
 * ends there. Otherwise the video and book details are saved to PrefsStore, the player is created
 * if absent, and playback starts at the tapped position.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.VideoBean;

import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import app.download.VideoCache;
import app.net.HttpUtil;
import app.common.DisplayUtil;

public class QTBookPlayClickListener implements View.OnClickListener {
	public final QTBookActivity.CourseVideoAdapter adapter;
	public final VideoBean bean;
	public final int position;

	public QTBookPlayClickListener(QTBookActivity.CourseVideoAdapter c_, VideoBean bean, int i) {
		adapter = c_;
		this.bean = bean;
		position = i;
	}
	@Override
	public void onClick(View v) {
		try {
			if (!HttpUtil.isNetworkAvailable(QTBookActivity.getActivity(adapter.activity))) {
				QTBookActivity.getActivity(adapter.activity);
				int state = VideoCache.getInstance().getDownloadState(
						QTBookActivity.getActivity(adapter.activity), bean);
				// With no connection, the alert has only a confirm button, whose listener is
				// QTBookDismissOnlyListener. The dialog is stored on the activity through
				// setShownDialog.
				if (state != 2) {
					QTBookActivity.setShownDialog(adapter.activity, DialogHelper.showAlertWithListeners(
							QTBookActivity.getActivity(adapter.activity), "温馨提示",
							"网络连接失败，请稍后重试!", "", "确定", null,
									new QTBookDismissOnlyListener(this)
					));
					return;
				}
			}
			if (!HttpUtil.isWifi(QTBookActivity.getActivity(adapter.activity))) {
				QTBookActivity.getActivity(adapter.activity);
				int state = VideoCache.getInstance().getDownloadState(
						QTBookActivity.getActivity(adapter.activity), bean);
				// On a non-WiFi connection, the alert puts PopupItemClickListener on continue and
				// DismissClickListener on cancel.
				if (state != 2) {

					QTBookActivity.setShownDialog(adapter.activity, DialogHelper.showAlertWithListeners(
							QTBookActivity.getActivity(adapter.activity), "温馨提示",
							"你正在使用非WiFi网络\n继续播放需消耗流量", "继续", "取消",
									new PopupItemClickListener(this),
									new DismissClickListener(this)
					));
					return;
				}
			}
			PrefsStore.saveVideoInfo(
					QTBookActivity.getActivity(adapter.activity),
					bean.getId(),
					QTBookActivity.getBookId(adapter.activity),
					QTBookActivity.getBookBean(adapter.activity).getName(),
					QTBookActivity.getBookBean(adapter.activity).isBuy(),
					QTBookActivity.getBookBean(adapter.activity).getPackageType(),
					QTBookActivity.getBookBean(adapter.activity).getPrice(),
					QTBookActivity.getBookBean(adapter.activity).getPic(),
					bean.getName());
			// The player is created through the activity only when none exists, and is reused on
			// later taps.
			if (QTBookActivity.getVideoPlayer(adapter.activity) == null) {
				QTBookActivity.runCreateVideoPlayer(adapter.activity);
			}
			// The trailing values are 0, a 48 dp offset, the screen width, and 48 dp plus a 16:9
			// height. At density 3 on a 1080-pixel-wide screen, that gives 0, 144, 1080 and 144 +
			// 607 = 751.
			QTBookActivity.getVideoPlayer(adapter.activity).play(
					position,
					adapter.getVideos(),
					0,
					DisplayUtil.dip2px(QTBookActivity.getActivity(adapter.activity),
							48.0F),
					(int) QTBookActivity.getScreenSize(adapter.activity)[0],
					DisplayUtil.dip2px(QTBookActivity.getActivity(adapter.activity),
							48.0F) + ((int) QTBookActivity.getScreenSize(adapter.activity)[0] * 9 / 16),
					QTBookActivity.getBookBean(adapter.activity));
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
