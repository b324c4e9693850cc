package app.reader.online;

import com.solbeno.view.EpubReaderItem;

/**
 * Posted when a downward paragraph switch runs past the last paragraph of chapter index: the
 * switch goes on to the first paragraph of the next chapter's item.
 */
public class SpeakNextScrollTask implements Runnable {
    public final ChapterPageListener listener;
    public final int index;
    public final EpubReaderItem item;

    public SpeakNextScrollTask(ChapterPageListener listener, int index, EpubReaderItem item) {
        super();
        this.listener = listener;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        this.item.scrollNextChapSpeaking(this.index + 1);
    }
}
