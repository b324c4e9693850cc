package app.reader.online;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final TtsController controller;
    
    public HideViewRunnable(TtsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        // GONE, so the panel also stops taking layout space.
        this.controller.panelView.setVisibility(View.GONE);
    }
}
