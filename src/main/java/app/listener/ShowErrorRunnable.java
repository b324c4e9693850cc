package app.listener;

/**
 * Redraws the video row whose download failed.
 */
public class ShowErrorRunnable implements Runnable {
    public final DownloadProgressListener listener;
    public final String id;

    public ShowErrorRunnable(DownloadProgressListener listener, String id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void run() {
        int position = this.listener.holder.findPositionById(this.id);
        if (position >= 0) {
            this.listener.holder.notifyItemChanged(position);
        }
    }
}
