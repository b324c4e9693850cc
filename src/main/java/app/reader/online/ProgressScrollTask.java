/*
 * Runnable that keeps the fraction given at construction and, when run, asks the reader item to
 * scroll to that fraction of its pages.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

/**
 * 滚动到章节内指定进度。
 */
public class ProgressScrollTask implements Runnable {

    public final EpubReaderItem reader;
    public final float progress;

    public ProgressScrollTask(EpubReaderItem epubReaderItem, float f) {
        this.reader = epubReaderItem;
        this.progress = f;
    }

    @Override
    public void run() {
        reader.scrollToPageFraction(progress);
    }
}
