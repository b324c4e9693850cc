/*
 * Click handler that makes the touch-out overlay, the animation view and the panel visible. It
 * then starts the panel's fade-out animation and pauses speech.
 */
package app.reader.online;

import android.view.View;

public class ShowPanelClickListener implements View.OnClickListener {
    public final TtsController panel;
    
    public ShowPanelClickListener(TtsController panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The panel and the overlay are made unclickable before the animation starts.
        this.panel.panelView.setClickable(false);
        this.panel.touchOutView.setClickable(false);
        this.panel.touchOutView.setVisibility(View.VISIBLE);
        this.panel.animalView.setVisibility(View.VISIBLE);
        this.panel.panelView.setVisibility(View.VISIBLE);
        this.panel.panelView.startAnimation(this.panel.fadeOutAnimation);
        this.panel.pause();
    }
}
