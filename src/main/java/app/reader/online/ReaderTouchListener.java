/*
 * Touch listener that brackets a press with the chapter's show and update runnables. On down it
 * records the text size and posts the show runnable on the page count text. On up or cancel it
 * removes both runnables and posts the update 200 ms later only if the text size changed.
 */
package app.reader.online;

import android.view.MotionEvent;
import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * 按下时持续调整设置，抬起时若数值改变则延时更新。
 */
public class ReaderTouchListener implements View.OnTouchListener {

    public final EpubReaderOnlineSubChapter chapter;
    /**
     * Text size captured at the last ACTION_DOWN; it is compared on release to decide whether an
     * update is needed.
     */
    public int downValue;

    public ReaderTouchListener(EpubReaderOnlineSubChapter epubReaderOnlineSubChapter) {
        chapter = epubReaderOnlineSubChapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Actions other than down, up and cancel are consumed with no effect.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downValue = EpubReaderOnlineSubChapter.getPageConfig(chapter).textSize;
            EpubReaderOnlineSubChapter.getPageCountText(chapter).post(EpubReaderOnlineSubChapter.getShowRunnable(chapter));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            EpubReaderOnlineSubChapter.getPageCountText(chapter).removeCallbacks(EpubReaderOnlineSubChapter.getShowRunnable(chapter));
            // Removing the update before possibly reposting it leaves at most one pending update
            // from this path.
            EpubReaderOnlineSubChapter.getPageCountText(chapter).removeCallbacks(EpubReaderOnlineSubChapter.getUpdateRunnable(chapter));
            // For example, size 16 at down and 18 at release posts the update, while 16 at both
            // posts nothing.
            if (downValue != EpubReaderOnlineSubChapter.getPageConfig(chapter).textSize) {
                EpubReaderOnlineSubChapter.getPageCountText(chapter).postDelayed(EpubReaderOnlineSubChapter.getUpdateRunnable(chapter), 200L);
            }
        }
        return true;
    }
}
