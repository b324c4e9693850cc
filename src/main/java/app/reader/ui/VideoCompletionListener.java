/*
 * Completion handler for the audio player. After an error it stops the player and replays the URL
 * stored on the audio view. After a normal end it rewinds and shows the play button again.
 */
package app.reader.ui;

import android.media.MediaPlayer;
import android.view.View;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public VideoCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            // The errored flag picks the restart path.
            if (player.errored) {
                player.stopPlayer();
                DialogHelper.showMessage(player.activity, "播放完毕！重新播放");
                // The URL to replay is read from the audio view's tag.
                String url = (String) player.audioView.getTag();
                player.callback.onStop();
                // Replay is posted to the root view, so it runs after this callback returns.
                player.rootView.post(new AudioPlayTask(player, url));
            } else {
                // Position is reset so the next play starts from the beginning.
                player.position = 0;
                if (player.player != null && player.prepared) {
                    // Clearing prepared sends the next play tap through the prepared-listener path
                    // in PlayClickListener.
                    player.prepared = false;
                    // 播放完毕 显示播放 按钮
                    player.pauseButton.setVisibility(View.INVISIBLE);
                    player.playButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
