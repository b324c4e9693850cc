/*
 * Runnable that asks the reader to refresh only when no refresh is already pending and the bottom
 * sheet view is visible; it reaches the reader through the listener's chapter field.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterViewHideTask implements Runnable {

    public final ChapterPageListener chapter;

    public ChapterViewHideTask(ChapterPageListener is) {
        this.chapter = is;
    }

    @Override
    public void run() {
        if (
                !EpubReaderOnlineSubChapter.isPendingRefresh(this.chapter.chapter)
                        &&
                        (EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter.chapter).getVisibility() == View.VISIBLE)
        ) {
            EpubReaderOnlineSubChapter.refreshReader(this.chapter.chapter);
        }
    }
}
