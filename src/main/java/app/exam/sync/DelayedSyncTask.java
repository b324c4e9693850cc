package app.exam.sync;

/**
 * Posted 1.5 s after the sync prompt was accepted: starts the cloud sync chain with the upload of
 * the locally submitted papers (MessageHandler carries it on).
 */
public class DelayedSyncTask implements Runnable {
    public final PracticeFragment fragment;

    public DelayedSyncTask(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadLocalErrors();
    }
}
