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
        PrefsStore.saveProductHide(HideActivity.getActivity(parent.outerHolder.outer), PrefsStore.getFriendId(HideActivity.getActivity(parent.outerHolder.outer)), 1, parent.book.getId(), 0);
        HideActivity.getPositions(parent.outerHolder.outer).add(Integer.valueOf(parent.position));
        HideActivity.getDismissAdapter(parent.outerHolder.outer).update(HideActivity.getPositions(parent.outerHolder.outer));
        HideActivity.getPositions(parent.outerHolder.outer).clear();
        HideActivity.getActivity(parent.outerHolder.outer).getContentResolver().notifyChange(
                MyContentProvider.buildUri("sc_new_ebook_down"),
                null);
    }
}
