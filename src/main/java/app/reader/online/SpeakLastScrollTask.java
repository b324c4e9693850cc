package app.reader.online;

import com.solbeno.view.EpubReaderItem;

/**
 * Posted when an upward paragraph switch runs past the first paragraph of chapter index: the
 * switch goes on to the last paragraph of the previous chapter's item.
 */
public class SpeakLastScrollTask implements Runnable {
    public final ChapterPageListener listener;
    public final int index;
    public final EpubReaderItem item;

    public SpeakLastScrollTask(ChapterPageListener listener, int index, EpubReaderItem item) {
        super();
        this.listener = listener;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        this.item.scrollLastChapSpeaking(this.index - 1);
    }
}
