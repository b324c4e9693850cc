/*
 * Hides the reader's setting panel on any click of the view this listener is attached to.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter reader;

    public ClickListener(EpubReaderOnlineSubChapter reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.hideSettingPanel(reader);
    }
}
