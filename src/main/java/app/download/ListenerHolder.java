/*
 * Pairs a download's listener with a cancelled flag. DownloadTask checks the flag on each chunk
 * and clears it when resuming.
 */
package app.download;

public class ListenerHolder {
    public boolean cancelled;
    public DownloadListener listener;

    public ListenerHolder(DownloadListener listener, boolean cancelled) {
        this.listener = listener;
        this.cancelled = cancelled;
    }

    public DownloadListener getListener() {
        return this.listener;
    }

    public boolean getCancelled() {
        return this.cancelled;
    }
}
