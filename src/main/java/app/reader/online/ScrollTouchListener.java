package app.reader.online;

import android.view.MotionEvent;
import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * The font-size "up" button: held down it raises the size; on release it schedules the update
 * only if the size changed.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    public final EpubReaderOnlineSubChapter chapter;
    public int scrollStart;

    public ScrollTouchListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Size at touch start, compared again on release.
                scrollStart = EpubReaderOnlineSubChapter.getPageConfig(chapter).textSize;
                EpubReaderOnlineSubChapter.getPageCountText(chapter).post(EpubReaderOnlineSubChapter.getHideMenuRunnable(chapter));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel the pending step and update first, so repeated presses leave at most one
                // update queued.
                EpubReaderOnlineSubChapter.getPageCountText(chapter).removeCallbacks(EpubReaderOnlineSubChapter.getHideMenuRunnable(chapter));
                EpubReaderOnlineSubChapter.getPageCountText(chapter).removeCallbacks(EpubReaderOnlineSubChapter.getUpdateRunnable(chapter));
                // The update runs 200 ms after release.
                if (scrollStart != EpubReaderOnlineSubChapter.getPageConfig(chapter).textSize)
                    EpubReaderOnlineSubChapter.getPageCountText(chapter).postDelayed(EpubReaderOnlineSubChapter.getUpdateRunnable(chapter), 200);
                break;
            default:
                break;
        }
        // Always consumes the event.
        return true;
    }
}
