/*
 * Runnable that shuts down playback. It stops the player, uploads and clears any pending
 * study-history entry, and stops the start video view if it is playing. It then hides the
 * container, clears its path tag, leaves fullscreen, and reports the root view's tagged index
 * through onVideoClosed before clearing that tag.
 */
package app.player;

import android.view.View;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class StopPlaybackRunnable implements Runnable {
    public StopPlaybackRunnable(VideoPlayerController videoPlayerController) {
        this.owner = videoPlayerController;
    }

    public final VideoPlayerController owner;

    @Override
    public void run() {
        try {
            owner.stopPlayback();
            if (VideoPlayerController.getHistoryEntry(owner) != null) {
                // The entry gets its end time just before the upload and is then set to null, so a
                // later run skips the upload.
                VideoPlayerController.getHistoryEntry(owner).endTime = System.currentTimeMillis();
                ToolsUtil.uploadStudyHistory(VideoPlayerController.getActivity(owner), VideoPlayerController.getHistoryEntry(owner));
                VideoPlayerController.setHistoryEntry(owner, null);
            }
            if (VideoPlayerController.getStartVideoView(owner).isPlaying()) {
                VideoPlayerController.getStartVideoView(owner).stopPlayback();
            }
            VideoPlayerController.getVideoContainer(owner).setVisibility(View.GONE);
            VideoPlayerController.getVideoContainer(owner).setTag(
                    R.string.tag_path, null);
            owner.exitFullscreen();
            // The root view's tag must hold an Integer index. If it is null, the unboxing throws
            // and the catch skips both the callback and the tag reset.
            int index = (Integer) VideoPlayerController.getRootView(
                    owner).getTag();
            VideoPlayerController.getCallback(owner).onVideoClosed(index);
            VideoPlayerController.getRootView(owner).setTag(null);
        } catch (Exception e) {
        }
    }
}
