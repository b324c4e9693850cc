/*
 * Mute toggle for the video player. The volume icon's tag doubles as the mute flag and the saved
 * volume, where null means not muted.
 */
package app.reader.ui;

import android.view.View;

import com.shengcai.kqyx.R;

public class VolumeToggleClickListener implements View.OnClickListener {
    public final VideoPlayer controller;

    public VolumeToggleClickListener(VideoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        int volume = controller.vodPlayer.getVolume();
        // A null tag means not muted, so this tap mutes.
        if (controller.voiceView.getTag() == null) {
            controller.voiceView.setImageResource(R.drawable.voice_x);
            // The saved volume is at least 10, so unmuting after a very low volume is still
            // audible. Example: 4 is saved as 10.
            if (volume < 10) {
                volume = 10;
            }
            // The tag keeps the volume to restore and marks the player as muted.
            controller.voiceView.setTag(volume);
            controller.vodPlayer.setVolume(0);
        } else {
            controller.voiceView.setImageResource(R.drawable.voice);
            // The tag holds the Integer saved when muting.
            int last = (Integer) controller.voiceView.getTag();
            controller.vodPlayer.setVolume(last);
            // Clearing the tag makes the next tap mute again.
            controller.voiceView.setTag(null);
        }
    }
}
