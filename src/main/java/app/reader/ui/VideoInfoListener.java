/*
 * Info listener for the audio player that resumes playback when buffering ends and the player is
 * prepared; every info event is reported as handled.
 */
package app.reader.ui;

import android.media.MediaPlayer;
import android.view.View;

public class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final AudioPlayer player;

    public VideoInfoListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        String str = what + "";
        String ex = extra + "";

        try {
            int aa = ResultCodes.CODE_10;
            int bb = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
        // Exceptions here are only printed, so an info callback never throws.
        try {
            // Playback resumes only if a prepared
            // player still exists.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // 缓冲结束 继续播放
                if (player.player != null && player.prepared) {
                    // The loading indicator is hidden before playback restarts.
                    player.loadingView.setVisibility(View.GONE);
                    player.player.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // true marks every info event as handled, including the ones ignored here.
        return true;
    }
}
