/*
 * UI-thread step that takes the holder's note panel out of picture mode, the reverse of
 * CoverImageUpdater. The touch-outside layer and the picture are hidden and the note layout is
 * shown. Exceptions are printed.
 */
package app.reader.online;

import android.view.View;

public class LoadingHideTask implements Runnable {
    public final ReaderViewHolder owner;

    public LoadingHideTask(ReaderViewHolder holder) {
        this.owner = holder;
    }

    @Override
    public void run() {
        try {
            this.owner.touchOutside.setVisibility(View.GONE);
            this.owner.bookNoteLayout.setVisibility(View.VISIBLE);
            this.owner.notePic.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
