package app.reader.online;

import android.view.View;

import app.reader.ui.PrefsStore;
import app.reader.menu.ShowLoadingTask;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Toggles the chapter between traditional and simplified Chinese text.
 */
public class ConvertClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ConvertClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        // Flip the flag first, because setPageChanging is passed the new value.
        EpubReaderOnlineSubChapter.getPageConfig(chapter).traditionalChinese = !EpubReaderOnlineSubChapter.getPageConfig(chapter).traditionalChinese;
        EpubReaderOnlineSubChapter.setPageChanging(chapter, EpubReaderOnlineSubChapter.getPageConfig(chapter).traditionalChinese, EpubReaderOnlineSubChapter.getPageConfig(chapter).convertOption);
        EpubReaderOnlineSubChapter.updatePageState(chapter);
        EpubReaderOnlineSubChapter.getTtsController(chapter).root.post(new ShowLoadingTask(EpubReaderOnlineSubChapter.getTtsController(chapter), "正在转换繁简体..."));
        // Settings are saved only while no book is loading. The toggle still applies to the page
        // in view.
        if (!EpubReaderOnlineSubChapter.isLoadingBook(chapter)) {
            PrefsStore.saveReaderSettings(EpubReaderOnlineSubChapter.getActivity(chapter), PrefsStore.getUserKeyFlag(EpubReaderOnlineSubChapter.getActivity(chapter)), EpubReaderOnlineSubChapter.getPageConfig(chapter));
        }
    }
}
