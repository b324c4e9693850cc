package app.reader.online;

public class HideViewRunnable implements Runnable {
    public final TtsController controller;
    
    public HideViewRunnable(TtsController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the panel also stops taking layout space.
        this.controller.panelView.setVisibility(8);
    }
}
