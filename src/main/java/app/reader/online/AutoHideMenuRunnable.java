/*
 * Runnable that refreshes the reader of the holder's chapter, but only when no refresh is pending
 * for that chapter and its bottom sheet view is currently visible; otherwise it does nothing.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class AutoHideMenuRunnable implements Runnable {
    public final ChapterPageListener holder;

    public AutoHideMenuRunnable(ChapterPageListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!EpubReaderOnlineSubChapter.isPendingRefresh(this.holder.chapter) && EpubReaderOnlineSubChapter.getBottomSheetView(this.holder.chapter).getVisibility() == View.VISIBLE) {
            EpubReaderOnlineSubChapter.refreshReader(this.holder.chapter);
        }
    }
}
