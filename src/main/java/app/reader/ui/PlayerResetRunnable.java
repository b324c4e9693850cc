/*
 * Runnable that stops the video controller and restores the idle screen: it hides the video, shows
 * the clickable preview and sets the normal play icon.
 */
package app.reader.ui;

import android.view.View;

import com.shengcai.kqyx.R;

/**
 * 恢复过程
 */
public class PlayerResetRunnable implements Runnable {
    public final VideoPlayer controller;

    public PlayerResetRunnable(VideoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so a failing step leaves the later UI steps undone.
        try {
            controller.stop();
            controller.videoView.setVisibility(View.GONE);
            controller.picView.setVisibility(View.VISIBLE);
            controller.picView.setClickable(true);
            controller.playButton.setVisibility(View.VISIBLE);
            controller.playButton.setImageResource(R.drawable.jz_play_normal);
        } catch (Exception e) {
            // ignore
        }
    }
}
