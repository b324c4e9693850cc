package app.reader.online;

import app.reader.ui.PrefsStore;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Runs after a font-size button is released with a changed size (the reader's updateRunnable):
 * lays the chapters out in the new size and saves the reader settings.
 */
public class StatusRefreshRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter chapter;

    public StatusRefreshRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void run() {
        this.chapter.applyPageStyle();
        PrefsStore.saveReaderSettings(EpubReaderOnlineSubChapter.getActivity(this.chapter), PrefsStore.getUserKeyFlag(EpubReaderOnlineSubChapter.getActivity(this.chapter)), EpubReaderOnlineSubChapter.getPageConfig(this.chapter));
    }
}
