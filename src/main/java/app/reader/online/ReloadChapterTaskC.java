/*
 * Runnable that, when run, shows the page for the NoteRestoreTask's note on the chapter of the
 * task's owner.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReloadChapterTaskC implements Runnable {

    public final NoteRestoreTask task;

    public ReloadChapterTaskC(NoteRestoreTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        NoteRestoreTask task = this.task;
        EpubReaderOnlineSubChapter.showPage(task.owner.chapter, task.note);
    }
}
