package app.reader.online;

import com.solbeno.view.EpubReaderItem;

/**
 * Posted when the current chapter has nothing more to read: reading passes to the next
 * chapter's item, whose paragraphs are collected from the first one (speakFrom(-1 + 1)).
 */
public class SpeakNextChapterTask implements Runnable {
    public final ChapterPageListener listener;
    public final EpubReaderItem item;

    public SpeakNextChapterTask(ChapterPageListener listener, EpubReaderItem item) {
        super();
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void run() {
        this.item.prepareSpeakingNextNew(-1);
    }
}
