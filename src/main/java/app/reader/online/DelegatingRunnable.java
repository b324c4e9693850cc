package app.reader.online;

/**
 * Runnable that, when run, calls startReading on the receiver's controller.
 */
public class DelegatingRunnable implements Runnable {

    public final TtsController.TtsMessageReceiver target;

    public DelegatingRunnable(final TtsController.TtsMessageReceiver target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.controller.startReading();
    }
}
