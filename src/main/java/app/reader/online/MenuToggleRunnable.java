package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * While the font-size "up" button is held (the reader's hideMenuRunnable): raises the font size
 * by one every 100 ms, showing the value with the "号" suffix, up to 36. Counterpart of
 * CountdownRunnable.
 */
public class MenuToggleRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter reader;

    public MenuToggleRunnable(EpubReaderOnlineSubChapter reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (EpubReaderOnlineSubChapter.getPageConfig(this.reader).textSize < 36) {
            EpubReaderOnlineSubChapter.getPageConfig(this.reader).textSize++;
            EpubReaderOnlineSubChapter.getPageCountText(this.reader).setText(EpubReaderOnlineSubChapter.getPageConfig(this.reader).textSize + "号");
            EpubReaderOnlineSubChapter.getPageCountText(this.reader).postDelayed(EpubReaderOnlineSubChapter.getHideMenuRunnable(this.reader), 100);
        }
    }
}
