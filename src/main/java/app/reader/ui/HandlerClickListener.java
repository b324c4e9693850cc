/*
 * Click listener that resets the audio player's state when tapped.
 */
package app.reader.ui;

import android.view.View;

public class HandlerClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public HandlerClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // 重置播放器
        player.reset();
    }
}
