/*
 * Runs after an item is hidden from the list. It records the hide in preferences under the current
 * friend id and removes the row from the dismiss adapter. It then notifies observers of the
 * "sc_new_ebook_down" content URI.
 */
package app.listener;

import com.example.stk.HideActivity;
import com.tools.util.MyContentProvider;

import app.reader.ui.PrefsStore;

public class HideDownloadRunnable implements Runnable {
    public final HideItemClickListener parent;

    public HideDownloadRunnable(HideItemClickListener hideItemClickListener) {
        this.parent = hideItemClickListener;
    }

    @Override
    public void run() {
        PrefsStore.saveProductHide(HideActivity.getActivity(parent.outerHolder.activity), PrefsStore.getFriendId(HideActivity.getActivity(parent.outerHolder.activity)), 1, parent.book.getId(), 0);
        // The shared positions list is filled with this single row, passed to deleteItems and
        // cleared right away. This keeps stale positions from being deleted again on the next run.
        HideActivity.getPositions(parent.outerHolder.activity).add(Integer.valueOf(parent.position));
        HideActivity.getDismissAdapter(parent.outerHolder.activity).deleteItems(HideActivity.getPositions(parent.outerHolder.activity));
        HideActivity.getPositions(parent.outerHolder.activity).clear();
        HideActivity.getActivity(parent.outerHolder.activity).getContentResolver().notifyChange(
                MyContentProvider.buildUri("sc_new_ebook_down"),
                null);
    }
}
