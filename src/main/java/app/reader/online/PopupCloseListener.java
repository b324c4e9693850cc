/*
 * Close handler for the TtsController panel. It stops speech, plays the fade-out animation on the
 * panel, clears the chapter, segment and run state, and posts a ReaderStopRunnable onto the
 * chapter view.
 */
package app.reader.online;

import android.view.View;

public class PopupCloseListener implements View.OnClickListener {

    public final TtsController panel;

    public PopupCloseListener(TtsController panel) {
        this.panel = panel;
    }

    public void onClick(View v) {
        this.panel.stopSpeech();
        this.panel.cancelLayout.setClickable(false);
        // The views are made visible before the animation starts, so the fade-out has something to
        // draw.
        this.panel.touchOutView.setVisibility(View.VISIBLE);
        this.panel.animalView.setVisibility(View.VISIBLE);
        this.panel.panelView.setVisibility(View.VISIBLE);
        this.panel.panelView.startAnimation(this.panel.fadeOutPanelAnimation);
        this.panel.chapters = null;
        this.panel.segments = null;
        this.panel.chapterIndex = 0;
        this.panel.segmentIndex = 0;
        this.panel.running = false;
        this.panel.isLastChapter = false;
        // The cast requires the panel's callback to be a ScrollCallback; any other type throws
        // ClassCastException.
        ScrollCallback callback = (ScrollCallback)this.panel.callback;
        callback.chapter.post(new ReaderStopRunnable(callback));
    }
}
