package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Runs on the UI thread once a note sync has finished: the notes panel is filled again from the
 * reader's notes, which the sync has brought up to date.
 */
public class SyncDoneRunnable implements Runnable {
    public final NoteSyncTask task;

    public SyncDoneRunnable(NoteSyncTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getProgressPresenter(this.task.chapter).setNotes(EpubReaderOnlineSubChapter.getPageBlocks(this.task.chapter));
    }
}
