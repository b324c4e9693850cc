package app.reader.online;

import android.view.View;

import app.model.Highlight;

/**
 * The delete button of a notes-list row: deletes that note.
 */
public class ItemTextClickListener implements View.OnClickListener {
    public final ReaderViewHolder.NoteAdapter adapter;
    public final Highlight note;
    public final int index;

    public ItemTextClickListener(ReaderViewHolder.NoteAdapter adapter, Highlight note, int index) {
        this.adapter = adapter;
        this.note = note;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        ((SubChapterListener) this.adapter.holder.listener).onSubChapterSelected(this.note);
    }
}
