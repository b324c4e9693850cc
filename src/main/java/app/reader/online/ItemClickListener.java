package app.reader.online;

import android.view.View;

import app.model.Highlight;

/**
 * A row of the notes list: opens that note in the reader (single-note view).
 */
public class ItemClickListener implements View.OnClickListener {
    public final ReaderViewHolder.NoteAdapter adapter;
    public final Highlight note;
    public final int index;

    public ItemClickListener(ReaderViewHolder.NoteAdapter adapter, Highlight note, int index) {
        this.adapter = adapter;
        this.note = note;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        try {
            ((SubChapterListener) this.adapter.holder.listener).onSubChapterPageSelected(this.note, this.index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
