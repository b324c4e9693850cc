/*
 * Click handler that advances the controller's playlist by one and switches playback to that
 * entry. It stops the current video, saves history, tags the container with the new path and id,
 * and loads the video. It then refreshes the title, the previous/next state and the list, notifies
 * the callback and dismisses the confirm dialog.
 */
package app.player;

import android.view.View;

import com.shengcai.kqyx.R;
import com.tools.bean.VideoBean;

public class NextVideoClickListener implements View.OnClickListener {
    public NextVideoClickListener(VideoPlayerController videoPlayerController) {
        this.owner = videoPlayerController;
    }

    public final VideoPlayerController owner;

    @Override
    public void onClick(View view) {
        try {
            // The index is incremented before the lookup. If the lookup or any later step throws,
            // the exception is printed and the remaining steps are skipped, but the index change
            // made here stays.
            VideoPlayerController.setCurrentIndex(owner, VideoPlayerController.getCurrentIndex(
                    owner) + 1);
            VideoBean videoBean = (VideoBean) VideoPlayerController.getPlaylist(owner).get(
                    VideoPlayerController.getCurrentIndex(owner));
            owner.stopPlayback();
            VideoPlayerController.callSaveHistory(owner, videoBean);
            String videoUrl = videoBean.getVideoUrl();

            // The container tags hold the path and id of the new current video; PlayVideoRunnable
            // compares the path tag against its url to skip reloading.
            VideoPlayerController.getVideoContainer(owner).setTag(R.string.tag_path,
                    videoUrl);
            VideoPlayerController.getVideoContainer(owner).setTag(
                    R.string.tag_videoId, videoBean.getId());
            VideoPlayerController.callLoadVideo(owner, videoUrl,
                    videoBean.getId());
            VideoPlayerController.getTitleText(owner).setText(videoBean.getName());
            // The previous/next state is recomputed from the new index and the playlist size.
            VideoPlayerController.callUpdatePrevNext(owner,
                    VideoPlayerController.getCurrentIndex(owner), VideoPlayerController.getPlaylistSize(owner));
            VideoPlayerController.getPlaylistAdapter(owner).notifyDataSetChanged();
            VideoPlayerController.getCallback(owner).onVideoChanged(videoBean);
            VideoPlayerController.getConfirmDialog(owner).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
