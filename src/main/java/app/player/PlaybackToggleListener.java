/*
 * Screen-state listener that pauses the controller's player when the screen turns off and starts
 * it again once the user unlocks. The resumeAfterSurface flag records a pause caused here.
 * Screen-on events are ignored, and exceptions in either handler are printed and swallowed.
 */
package app.player;

import app.reader.ui.ScreenStateMonitor;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class PlaybackToggleListener implements ScreenStateMonitor.ScreenListener {

    public PlaybackToggleListener(VideoPlayerController videoPlayerController) {
        this.owner = videoPlayerController;
    }

    public final VideoPlayerController owner;

    /**
     * 锁屏事件
     */
    @Override
    public void onScreenOff() {
        try {
            // If the flag is already set, a pause is already recorded, and this screen-off leaves
            // the state unchanged.
            if (VideoPlayerController.isResumeAfterSurface(owner)) {
                return;
            }

            // onUserPresent requires a ready surface, so the flag is forced true here.
            if (!VideoPlayerController.isSurfaceReady(owner)) {
                VideoPlayerController.setSurfaceReady(owner, true);
            }

            // Only a player in the Started state is paused and flagged; in any other state the
            // flag is cleared, so unlocking does not start playback.
            if (VideoPlayerController.getPlayer(owner).getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                //播放中的时候锁屏停止播放
                VideoPlayerController.getPlayer(owner).pause();
                VideoPlayerController.setResumeAfterSurface(owner, true);
            } else {
                VideoPlayerController.setResumeAfterSurface(owner, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onScreenOn() {
    }

    /**
     * 解锁事件
     */
    @Override
    public void onUserPresent() {
        try {
            // Resuming needs a player, a prepared source, a ready surface and the flag set on
            // screen-off. The flag is cleared after start, so one unlock resumes only once.
            if (VideoPlayerController.getPlayer(owner) != null) {
                if (VideoPlayerController.isPrepared(owner)) {
                    if (VideoPlayerController.isSurfaceReady(owner)) {
                        if (VideoPlayerController.isResumeAfterSurface(owner)) {
                            VideoPlayerController.getPlayer(owner).start();
                            VideoPlayerController.setResumeAfterSurface(owner, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
