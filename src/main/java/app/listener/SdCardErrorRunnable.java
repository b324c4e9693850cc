package app.listener;

/**
 * Redraws the video list after the download queue was dropped for a missing SD card.
 */
public class SdCardErrorRunnable implements Runnable {
    public final DownloadProgressListener listener;

    public SdCardErrorRunnable(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.holder.notifyDataSetChanged();
    }
}
