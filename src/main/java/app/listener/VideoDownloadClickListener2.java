/*
 * Starts a video download from its row. With no network it shows a message. On a mobile network it
 * shows a confirmation dialog with the file size and ends the click there. Only on Wi-Fi does it
 * switch the row to its progress view and add the video to the shared cache.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.example.stk.QTBookActivity.VideoListAdapter;
import com.example.stk.QTBookActivity.VideoListAdapter.VideoViewHolder;
import com.shengcai.kqyx.R;
import com.tools.bean.VideoBean;
import com.tools.util.ToolsUtil;

import app.download.VideoCache;
import app.net.HttpUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;

public class VideoDownloadClickListener2 implements View.OnClickListener {
	public final VideoBean video;
	public final VideoListAdapter.VideoViewHolder holder;
	public final VideoListAdapter outer;

	public VideoDownloadClickListener2(VideoListAdapter videoListAdapter, VideoBean video, VideoListAdapter.VideoViewHolder holder) {
		this.outer = videoListAdapter;
		this.video = video;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!HttpUtil.isNetworkAvailable(QTBookActivity.getActivity(outer.activity))) {
			DialogHelper.showMessage(QTBookActivity.getActivity(outer.activity), QTBookActivity
					.getActivity(outer.activity).getResources().getString(R.string.net_enable));
			return;
		}
		if (!HttpUtil.isWifi(QTBookActivity.getActivity(outer.activity))) {
			{
				// The confirm button's DownloadButtonListener receives this listener, and through
				// it the video and the row.
				QTBookActivity.setShownDialog(outer.activity, DialogHelper.showAlertWithListeners(
						QTBookActivity
								.getActivity(outer.activity),
						"温馨提示", TextUtils2.newBuilderFrom("您正在使用移动网络，下载将消耗")
								.append(ToolsUtil.formatFileSize(video.getvSize()))
								.append("流量，是否继续下载？").toString(), "仍要下载", "暂不下载", new DownloadButtonListener(this),
						new DismissClick(this)));
			}
			return;
		}

		// The complete, download and delete controls are hidden and the progress layout is shown,
		// so the row shows only progress while the download runs.
		holder.getCompleteView().setVisibility(View.INVISIBLE);
		holder.getDownloadButton().setVisibility(View.INVISIBLE);
		holder.getDeleteButton().setVisibility(View.INVISIBLE);
		holder.getProgressLayout().setVisibility(View.VISIBLE);

		// The bar starts at the cache's current percent, so a partly cached video shows its
		// existing progress instead of 0.
		holder.getProgressBar().setProgress(
				VideoCache.getInstance().getDownloadPercent(QTBookActivity
						.getActivity(outer.activity), video));

		// The user key is set to the book's id before the video is added to the cache.
		VideoCache.getInstance().setUserKey(QTBookActivity.getBookBean(outer.activity).getId());
		VideoCache.getInstance().addVideo(QTBookActivity.getActivity(outer.activity), video);

	}
}
