package app.reader.online;

import android.view.View;

/**
 * The single-note view's back button: returns to the notes list, undoing showNoteAt.
 */
public class BackClickListener implements View.OnClickListener {
    public final ReaderViewHolder panel;

    public BackClickListener(ReaderViewHolder panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        this.panel.touchOutside.setVisibility(View.GONE);
        this.panel.notePic.setVisibility(View.GONE);
        this.panel.bookNoteLayout.setVisibility(View.VISIBLE);
        this.panel.root.setVisibility(View.VISIBLE);
    }
}
