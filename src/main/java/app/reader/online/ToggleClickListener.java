/*
 * On click, hides the panel, but only while the note picture is GONE; otherwise the click does
 * nothing.
 */
package app.reader.online;

import android.view.View;

public class ToggleClickListener implements View.OnClickListener {
    public final ReaderViewHolder panel;

    public ToggleClickListener(ReaderViewHolder myDlist) {
        this.panel = myDlist;
    }

    @Override
    public void onClick(View view) {
        if (this.panel.notePic.getVisibility() == View.GONE) {
            this.panel.hidePanel();
        }
    }
}
