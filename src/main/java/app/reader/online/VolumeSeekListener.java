/*
 * Seek bar listener that sets the TTS service volume only when the user releases the thumb, so
 * dragging makes no calls. Progress and start events are ignored.
 */
package app.reader.online;

import android.widget.SeekBar;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TtsController panel;
    
    public VolumeSeekListener(TtsController panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        try {
            // With no service the change is dropped. The bar's progress is passed as the volume
            // unchanged, and any error is printed.
            if(this.panel.ttsService != null) {
                this.panel.ttsService.setVolume(bar.getProgress());
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
