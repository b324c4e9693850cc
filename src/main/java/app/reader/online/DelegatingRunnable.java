package app.reader.online;

/**
 * Runnable that, when run, calls playCurrent on the receiver's controller.
 */
public class DelegatingRunnable implements Runnable {

    public final PlaybackController.TtsMessageReceiver target;

    public DelegatingRunnable(final PlaybackController.TtsMessageReceiver target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.controller.playCurrent();
    }
}
