/*
 * Runnable that refreshes the list row for one item key. It looks up the row's position and sends
 * a payload update only when the row is on screen. It then always notifies a full data set change.
 */
package app.listener;

import com.example.stk.QTBookActivity;

public class NotifyItemRunnable implements Runnable {
    private final DownloadProgressListener holder;
    private final String key;

    public NotifyItemRunnable(DownloadProgressListener holder, String key) {
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void run() {
        int position = holder.holder.findPositionById(key);
        int firstVisibleItem = QTBookActivity.getVideoLayoutManager(holder.holder.activity).findFirstVisibleItemPosition();
        int lastVisibleItem = QTBookActivity.getVideoLayoutManager(holder.holder.activity).findLastVisibleItemPosition();
        // A position outside the first-to-last visible range, including any value the lookup
        // returns for an unknown key, skips the payload update.
        if(firstVisibleItem <= position && position <= lastVisibleItem) {
            // The payload 1 lets the adapter bind a partial update for this row instead of a full
            // rebind.
            holder.holder.notifyItemChanged(position, 1);
        }
        holder.holder.notifyDataSetChanged();
    }
}
