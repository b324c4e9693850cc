/*
 * Click handler that first shows the setting panel of the chapter and then refreshes its reader;
 * the clicked view itself is not used.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class MenuToggleListener implements View.OnClickListener {

    public final EpubReaderOnlineSubChapter chapter;

    public MenuToggleListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        EpubReaderOnlineSubChapter.showSettingPanel(this.chapter);
        EpubReaderOnlineSubChapter.refreshReader(this.chapter);
    }
}
