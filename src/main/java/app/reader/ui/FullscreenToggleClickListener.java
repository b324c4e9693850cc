/*
 * Click listener that toggles the video controller's control overlay: it hides the controls when
 * they are shown and shows them when they are hidden.
 */
package app.reader.ui;

import android.view.View;

public class FullscreenToggleClickListener implements View.OnClickListener {
    public final VideoPlayer controller;

    public FullscreenToggleClickListener(VideoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (controller.controlsVisible)
            controller.hideControls(true);
        else
            controller.showControls(false);
    }
}
