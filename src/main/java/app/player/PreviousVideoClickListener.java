/*
 * Click handler that steps the controller's playlist index back by one. It then runs the same
 * sequence as NextVideoClickListener: stop, history save, tagging, load, UI refresh, callback and
 * dialog dismissal.
 */
package app.player;

import android.view.View;

import com.shengcai.kqyx.R;
import com.tools.bean.VideoBean;

public class PreviousVideoClickListener implements View.OnClickListener {
    public PreviousVideoClickListener(VideoPlayerController owner) {
        this.owner = owner;
    }


    public final VideoPlayerController owner;

    public void onClick(View v) {
        // There is no try/catch here, so an exception from the lookup or a later step leaves
        // onClick with the index already decremented.
        VideoPlayerController.setCurrentIndex(owner, VideoPlayerController.getCurrentIndex(
                owner) - 1);
        VideoBean videoBean = (VideoBean) VideoPlayerController.getPlaylist(owner).get(
                VideoPlayerController.getCurrentIndex(owner));
        owner.stopPlayback();
        VideoPlayerController.callSaveHistory(owner, videoBean);
        String videoUrl = videoBean.getVideoUrl();

        // The path and id tags are updated before loading, as in the next and item-click handlers.
        VideoPlayerController.getVideoContainer(owner).setTag(R.string.tag_path,
                videoUrl);
        VideoPlayerController.getVideoContainer(owner).setTag(
                R.string.tag_videoId, videoBean.getId());
        VideoPlayerController.callLoadVideo(owner, videoUrl,
                videoBean.getId());
        VideoPlayerController.getTitleText(owner).setText(videoBean.getName());
        VideoPlayerController.callUpdatePrevNext(owner,
                VideoPlayerController.getCurrentIndex(owner), VideoPlayerController.getPlaylistSize(owner));

        VideoPlayerController.getPlaylistAdapter(owner).notifyDataSetChanged();
        VideoPlayerController.getCallback(owner).onVideoChanged(videoBean);
        VideoPlayerController.getConfirmDialog(owner).dismiss();

    }
}
