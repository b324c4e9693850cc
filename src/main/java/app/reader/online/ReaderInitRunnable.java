package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReaderInitRunnable implements Runnable {
    public final ChapterPageListener holder;

    public ReaderInitRunnable(ChapterPageListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Only closes the selection popup of the holder's chapter.
        EpubReaderOnlineSubChapter.getTtsConfig(this.holder.chapter).hide();
    }
}
