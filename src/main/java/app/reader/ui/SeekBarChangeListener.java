/*
 * Seek-bar listener for the video controller. It clamps progress to the duration, pauses the
 * auto-hide of the controls while dragging, and seeks on release.
 */
package app.reader.ui;

import android.widget.SeekBar;

/**
 * 视频跳转监听
 */
public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayer controller;

    public SeekBarChangeListener(VideoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Clamp, so a progress of 120 with duration 100 shows and stores 100.
        int time = progress > controller.duration ? controller.duration : progress;
        controller.updateTime(time, controller.duration);
        // Writes the clamped value back to the controller's bar, which may differ from seekBar.
        controller.seekBar.setProgress(time);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The pending hide task is removed so the controls stay up while dragging.
        controller.seeking = true;
        controller.controlsView.removeCallbacks(controller.hideControlsTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.seeking = false;
        if (controller.isReady()) {
            // Seeks only when the player is ready; otherwise the released position is dropped.
            controller.seekTo((long) seekBar.getProgress());
        }
        // Auto-hide is scheduled again 6000 ms after release.
        controller.controlsView.postDelayed(controller.hideControlsTask, 6000);
    }
}
