/*
 * Error handler for the audio player: it shows a message that depends on whether the player was
 * prepared, then resets the player.
 */
package app.reader.ui;

import android.media.MediaPlayer;

public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer player;

    public VideoErrorListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            //播放出错 提示错误并重置
            if (player.prepared) {
                // Prepared means playback failed mid-stream; not prepared means the connection
                // never finished.
                DialogHelper.showMessage(player.activity, "亲，音频出错啦！请重新播放");
            } else {
                DialogHelper.showMessage(player.activity, "音频连接超时!");
            }
            player.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells MediaPlayer the error was not handled, so the completion listener
        // is called next.
        return false;
    }
}
