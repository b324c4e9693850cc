/*
 * When run, dismisses the chapter's loading panel.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class PresenterRefreshTask implements Runnable {
    public final ChapterPageListener listener;

    public PresenterRefreshTask(ChapterPageListener patronVar) {
        this.listener = patronVar;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getLoadingPanel(this.listener.chapter).dismiss();
    }
}
