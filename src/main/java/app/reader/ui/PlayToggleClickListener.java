/*
 * Click listener that toggles play on a ready video controller. Otherwise it clicks the preview
 * image, which starts the setup path.
 */
package app.reader.ui;

import android.view.View;

public class PlayToggleClickListener implements View.OnClickListener {
    public final VideoPlayer controller;

    public PlayToggleClickListener(VideoPlayer controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.isReady()) {
            controller.togglePlay();
        } else
            controller.picView.performClick();
    }
}
