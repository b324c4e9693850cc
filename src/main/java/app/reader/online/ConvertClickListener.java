/*
 * Flips the isChineseBig flag of the page config, applies it to the chapter and shows a loading
 * hint. It then saves the settings unless the chapter is the excluded book type.
 */
package app.reader.online;

import android.view.View;

import app.reader.ui.PrefsStore;
import app.reader.menu.ShowLoadingTask;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ConvertClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ConvertClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        // The flag is read and written on the same config object, so each click inverts it and two
        // clicks restore the start value.
        EpubReaderOnlineSubChapter.getPageConfig(chapter).isChineseBig = !EpubReaderOnlineSubChapter.getPageConfig(chapter).isChineseBig;
        // setPageChanging gets the new flag together with the current isNight, before applyChinese
        // runs.
        EpubReaderOnlineSubChapter.setPageChanging(chapter, EpubReaderOnlineSubChapter.getPageConfig(chapter).isChineseBig, EpubReaderOnlineSubChapter.getPageConfig(chapter).isNight);
        chapter.applyChinese();
        // Posting to the panel's root view runs the ShowLoadingTask later on that view's message
        // queue, not inside this click.
        EpubReaderOnlineSubChapter.getLoadingPanel(chapter).root.post(new ShowLoadingTask(EpubReaderOnlineSubChapter.getLoadingPanel(chapter), "正在转换繁简体..."));
        // Settings are not saved for an AppMakerPlat book. The toggle still applies to the page
        // in view.
        if (!EpubReaderOnlineSubChapter.isAppMakerPlat(chapter)) {
            // The whole page config is saved, keyed by the user key flag from PrefsStore, not just
            // this one flag.
            PrefsStore.saveReaderSettings(EpubReaderOnlineSubChapter.getActivity(chapter), PrefsStore.getUserKeyFlag(EpubReaderOnlineSubChapter.getActivity(chapter)), EpubReaderOnlineSubChapter.getPageConfig(chapter));
        }
    }
}
