/*
 * Click handler that passes every click straight to EpubReaderOnlineSubChapter.refreshView for the
 * chapter it was built with.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ToggleMenuClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ToggleMenuClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.refreshView(chapter);
    }
}
