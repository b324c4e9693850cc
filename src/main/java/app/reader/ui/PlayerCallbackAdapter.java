/*
 * Pauses the VideoPlayer when the screen turns off and resumes it when the user unlocks the
 * device. player.seekable marks that playback was paused for such an event and should be resumed.
 * SurfaceCallback sets and reads the same flag.
 */
package app.reader.ui;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class PlayerCallbackAdapter implements ScreenStateMonitor.ScreenListener {

    public PlayerCallbackAdapter(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onScreenOn() {

    }

    @Override
    public void onScreenOff() {
        try {
            // A set flag means an earlier pause is still waiting to be resumed, so it is left
            // untouched.
            if (player.seekable) {
                return;
            }
            if (player.vodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                player.vodPlayer.pause();
                player.seekable = true;
            } else {
                player.seekable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserPresent() {
        try {
            // Resumes only when a pause from here or from SurfaceCallback left the flag set.
            // Clearing the flag afterwards stops a second resume.
            if (player.isReady() && player.seekable) {
                player.vodPlayer.start();
                player.seekable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final VideoPlayer player;
}
