/*
 * Each run lowers the reader's text size by one while it is above 10, shows the new size plus 号 on
 * the page-count label, and posts the reader's show runnable on that label 100 ms later.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class CountdownRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter reader;

    public CountdownRunnable(EpubReaderOnlineSubChapter reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // At 10 or below, nothing changes and nothing is posted. For example, 11 becomes 10, and a
        // later run at 10 does nothing.
        if (EpubReaderOnlineSubChapter.getPageConfig(this.reader).textSize > 10) {
            EpubReaderOnlineSubChapter.getPageConfig(this.reader).textSize--;
            EpubReaderOnlineSubChapter.getPageCountText(this.reader).setText(EpubReaderOnlineSubChapter.getPageConfig(this.reader).textSize + "号");
            EpubReaderOnlineSubChapter.getPageCountText(this.reader).postDelayed(EpubReaderOnlineSubChapter.getShowRunnable(this.reader), 100);
        }
    }
}
