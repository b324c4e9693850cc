/*
 * Passes a captured int to the host callback's onStatus when run.
 */
package app.reader.ui;

public class ProgressUpdateTask2 implements Runnable {
    public final AudioPlayer host;
    public final int progress;

    public ProgressUpdateTask2(AudioPlayer host, int progress) {
        this.host = host;
        this.progress = progress;
    }

    @Override
    public void run() {
        host.callback.onStatus(progress);
    }
}
