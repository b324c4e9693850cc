/*
 * Re-highlights the current chapter in the panel on every scroll event. Scroll state changes are
 * ignored.
 */
package app.reader.online;

import android.support.v7.widget.RecyclerView;

public class ReaderScrollListener extends RecyclerView.OnScrollListener {
    public final ReaderViewHolder panel;

    public ReaderScrollListener(ReaderViewHolder patronVar) {
        this.panel = patronVar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        this.panel.highlightCurrentChapter();
    }
}
