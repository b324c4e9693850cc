/*
 * Ties the VideoPlayer to its surface's lifecycle. It attaches the display when a surface is
 * created, notifies the player when the surface changes, and pauses when the surface is destroyed.
 * seekable records a pause made here, so a new surface or PlayerCallbackAdapter's onUserPresent
 * can resume playback.
 */
package app.reader.ui;

import android.view.SurfaceHolder;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class SurfaceCallback implements SurfaceHolder.Callback {

    public SurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Resumes only if playback was paused by a destroyed surface or a screen-off event,
            // and does so before the new display is attached.
            if (player.isReady() && player.seekable) {
                player.vodPlayer.start();
            }
            player.vodPlayer.setDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            player.vodPlayer.surfaceChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            // Reads the cached playerState, refreshed every 100 ms by PlayerProgressTask, instead
            // of querying vodPlayer directly.
            boolean playing = player.isReady() && player.playerState == IAliyunVodPlayer.PlayerState.Started;
            if (playing) {
                player.vodPlayer.pause();
                player.seekable = true;
            } else {
                player.seekable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final VideoPlayer player;
}
