/*
 * Click handler for one playlist row that holds the adapter and the row position. Tapping a row
 * other than the current one switches playback to it with the same steps as the next and previous
 * handlers, except that the confirm dialog is not dismissed.
 */
package app.player;

import android.view.View;

import com.shengcai.kqyx.R;
import com.tools.bean.VideoBean;

public class VideoItemClickListener implements View.OnClickListener {

    public VideoItemClickListener(VideoPlayerController.PlaylistAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final VideoPlayerController.PlaylistAdapter adapter;

    public final int position;

    public void onClick(View v) {
        // Tapping the current row does nothing, so the playing video is not reloaded.
        if (VideoPlayerController.getCurrentIndex(adapter.controller) != position) {
            VideoPlayerController.setCurrentIndex(adapter.controller, position);
            // The controller is reached through the adapter's controller field for every step.
            VideoBean videoBean = (VideoBean) VideoPlayerController.getPlaylist(adapter.controller).get(VideoPlayerController.getCurrentIndex(adapter.controller));
            adapter.controller.stopPlayback();
            VideoPlayerController.callSaveHistory(adapter.controller, videoBean);
            String videoUrl = videoBean.getVideoUrl();

            VideoPlayerController.getVideoContainer(adapter.controller).setTag(R.string.tag_path,
                    videoUrl);
            VideoPlayerController.getVideoContainer(adapter.controller).setTag(
                    R.string.tag_videoId, videoBean.getId());
            VideoPlayerController.callLoadVideo(adapter.controller, videoUrl,
                    videoBean.getId());
            VideoPlayerController.getTitleText(adapter.controller).setText(videoBean.getName());
            VideoPlayerController.callUpdatePrevNext(adapter.controller,
                    VideoPlayerController.getCurrentIndex(adapter.controller), VideoPlayerController.getPlaylistSize(adapter.controller));

            // Refreshes this adapter's rows after the current index changes.
            adapter.notifyDataSetChanged();
            VideoPlayerController.getCallback(adapter.controller).onVideoChanged(videoBean);
        }
    }
}
