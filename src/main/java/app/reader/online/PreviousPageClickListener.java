/*
 * On click, steps the panel back one entry in the adapter's notes and passes that note and its
 * position to the sub-chapter listener.
 */
package app.reader.online;

import android.view.View;

import app.model.Highlight;
import app.reader.ui.DialogHelper;

public class PreviousPageClickListener implements View.OnClickListener {
    public final ReaderViewHolder panel;

    public PreviousPageClickListener(ReaderViewHolder patronVar) {
        this.panel = patronVar;
    }

    @Override
    public void onClick(View view) {
        // At position 0 or below there is nothing earlier, so a message is shown and the position
        // is left unchanged.
        if (this.panel.position <= 0) {
            DialogHelper.showMessage(this.panel.activity, "已翻到第一个");
            return;
        }
        ReaderViewHolder doker = this.panel;
        // The position is lowered before the lookup, so it stays lowered even if the lookup throws
        // and the listener is not called.
        doker.position--;
        Highlight note;
        try {
            note = this.panel.adapter.notes.get(this.panel.position);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The panel's listener must be a SubChapterListener, because this cast sits outside both
        // try blocks.
        SubChapterListener subChapterListener = (SubChapterListener) this.panel.listener;
        try {
            subChapterListener.onSubChapterPageSelected(note, this.panel.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
