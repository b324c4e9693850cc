/*
 * A MessageSink that only reacts to saved notes. It passes the saved path to the reader view as
 * its cover path, and skips this when the reader view is not set. Delete and error messages are
 * ignored.
 */
package app.listener;

import com.example.stk.EpubReaderOnlineSubChapterActivity;

import app.reader.menu.MessageSink;

public class EpubCoverListener implements MessageSink {
    public final EpubReaderOnlineSubChapterActivity activity;

    public EpubCoverListener(EpubReaderOnlineSubChapterActivity epubReaderOnlineSubChapterActivity) {
        this.activity = epubReaderOnlineSubChapterActivity;
    }

    @Override
    public void onNoteSaved(String path) {
        if (EpubReaderOnlineSubChapterActivity.getReaderView(activity) != null) {
            EpubReaderOnlineSubChapterActivity.getReaderView(activity).setCoverPath(path);
        }
    }

    @Override
    public void onNoteDeleted(String path) {
    }

    @Override
    public void onNoteError(String error) {
    }
}
