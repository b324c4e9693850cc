package app.reader.online;

import android.view.View;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Eases the reader's pageOffset toward zero in 2 px steps and reapplies the remaining offset to
 * the view at the boundary chapter each frame. It reposts the reader's layoutRunnable every 10 ms
 * while the offset is more than 2 px. For example, 7 becomes 5, then 3, then 1, and stops there.
 * With no item view for that chapter, the end view is moved instead. Once an item view stops
 * needing a step, the page listener's read progress is updated.
 */
public class OverScrollRunnable implements Runnable {
    public final EpubReaderOnlineSubChapter reader;

    public OverScrollRunnable(EpubReaderOnlineSubChapter reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemViews(this.reader).get(this.reader.boundaryChapter);
        if (item == null) {
            // With no end view, or an offset of 2 px or less, nothing happens and nothing is
            // reposted.
            if (EpubReaderOnlineSubChapter.getEndView(this.reader) != null && Math.abs(this.reader.pageOffset) > 2.0f) {
                if (this.reader.pageOffset > 0.0f) {
                    this.reader.pageOffset -= 2.0f;
                    if (EpubReaderOnlineSubChapter.getEndView(this.reader).overScrollLocked) {
                        // A locked end view follows scrollBy. Otherwise the end view is
                        // over-scrolled to scrollY minus the offset, so scrollY 100 and offset 5
                        // give 95, unless page transition is 0 and the view is at its top.
                        EpubReaderOnlineSubChapter.scrollBy(this.reader, this.reader.pageOffset);
                    } else if (EpubReaderOnlineSubChapter.getPageConfig(this.reader).pageTransition != 0 || EpubReaderOnlineSubChapter.getEndView(this.reader).getScrollY() > 0) {
                        EpubReaderOnlineSubChapter.getEndView(this.reader).onOverScrolled(0, (int) (((float) EpubReaderOnlineSubChapter.getEndView(this.reader).getScrollY()) - this.reader.pageOffset), false, false);
                    } else {
                        EpubReaderOnlineSubChapter.scrollBy(this.reader, this.reader.pageOffset);
                    }
                } else {
                    // A negative offset steps up toward zero. Without the lock, it always goes
                    // through onOverScrolled.
                    this.reader.pageOffset += 2.0f;
                    if (EpubReaderOnlineSubChapter.getEndView(this.reader).overScrollLocked) {
                        EpubReaderOnlineSubChapter.scrollBy(this.reader, this.reader.pageOffset);
                    } else {
                        EpubReaderOnlineSubChapter.getEndView(this.reader).onOverScrolled(0, (int) (((float) EpubReaderOnlineSubChapter.getEndView(this.reader).getScrollY()) - this.reader.pageOffset), false, false);
                    }
                }
                this.reader.postDelayed(this.reader.layoutRunnable, 10);
            }
        } else if (item.isPageReady() && Math.abs(this.reader.pageOffset) > 2.0f) {
            if (this.reader.pageOffset > 0.0f) {
                this.reader.pageOffset -= 2.0f;
                // A shifted layout is always moved through onItemScroll, with the reader's
                // touchDownY and the remaining offset.
                if (item.layoutShifted) {
                    this.reader.onItemScroll(this.reader.boundaryChapter, this.reader.touchDownY, this.reader.pageOffset);
                } else if (EpubReaderOnlineSubChapter.getPageConfig(this.reader).pageTransition != 0 || item.getScrollY() > 0) {
                    item.onOverScrolled(0, (int) (((float) item.getScrollY()) - this.reader.pageOffset), false, false);
                } else {
                    this.reader.onItemScroll(this.reader.boundaryChapter, this.reader.touchDownY, this.reader.pageOffset);
                }
            } else {
                this.reader.pageOffset += 2.0f;
                if (item.layoutShifted) {
                    this.reader.onItemScroll(this.reader.boundaryChapter, this.reader.touchDownY, this.reader.pageOffset);
                } else if (EpubReaderOnlineSubChapter.getPageConfig(this.reader).pageTransition != 0 || !item.isVerticalEnd()) {
                    item.onOverScrolled(0, (int) (((float) item.getScrollY()) - this.reader.pageOffset), false, false);
                } else {
                    this.reader.onItemScroll(this.reader.boundaryChapter, this.reader.touchDownY, this.reader.pageOffset);
                }
            }
            this.reader.postDelayed(this.reader.layoutRunnable, 10);
            // A menu still showing is hidden during the animation, unless a refresh is pending (0
            // is View.VISIBLE).
            if (!EpubReaderOnlineSubChapter.isPendingRefresh(this.reader) && EpubReaderOnlineSubChapter.getTopBar(this.reader).getVisibility() == View.VISIBLE) {
                EpubReaderOnlineSubChapter.refreshReader(this.reader);
            }
        } else {
            ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.reader)).updateReadProgress();
        }
    }
}
