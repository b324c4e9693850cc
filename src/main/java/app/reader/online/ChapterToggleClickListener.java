/*
 * Toggles night mode on each click, applies the new value to the theme and page styling, refreshes
 * the pages and, unless isAppMakerPlat is true, saves the changed page config under the current
 * user key.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

import app.reader.ui.PrefsStore;

public class ChapterToggleClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    public ChapterToggleClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onClick(View view) {
        // The current item's jsBusy flag gates the toggle: a tap while it is true does nothing,
        // and this listener sets it but never clears it, so taps are ignored for as long as it
        // stays true.
        if (!EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).jsBusy) {
            EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).jsBusy = true;
            EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight = !EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight;
            EpubReaderOnlineSubChapter.setThemeMode(this.chapter, EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight);
            EpubReaderOnlineSubChapter.setPageChanging(this.chapter, EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isChineseBig, EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight);
            EpubReaderOnlineSubChapter.doRefreshPages(this.chapter);
            // Settings are not saved for an AppMakerPlat book.
            if (!EpubReaderOnlineSubChapter.isAppMakerPlat(this.chapter)) {
                PrefsStore.saveReaderSettings(EpubReaderOnlineSubChapter.getActivity(this.chapter), PrefsStore.getUserKeyFlag(EpubReaderOnlineSubChapter.getActivity(this.chapter)), EpubReaderOnlineSubChapter.getPageConfig(this.chapter));
            }
        }
    }
}
