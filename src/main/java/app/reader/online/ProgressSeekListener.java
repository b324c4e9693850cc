/*
 * Seek bar listener for whole-book progress. While the user drags, it shows the percent in the
 * title, stores the fraction and schedules ProgressTextUpdater, which reads that fraction back;
 * the update runs at once or after 100 ms. On release it maps the fraction to a chapter and a
 * position. A paid chapter sends the bar back to the current reading progress and opens the
 * purchase dialog; otherwise the start and target are stored and the reader scrolls there.
 */
package app.reader.online;

import android.widget.SeekBar;

import app.model.ProgressPoint;
import app.reader.ui.BookHelper;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The last fraction chosen by the user, from 0 to 1, read by ProgressTextUpdater through
     * getProgressFraction.
     */
    public float progressFraction;
    /**
     * Counts the user moves since the touch began; reset in onStartTrackingTouch.
     */
    public int moveCount;
    public final EpubReaderOnlineSubChapter chapter;
    /**
     * A single shared instance, so removeCallbacks can cancel any pending run before the next
     * post.
     */
    public Runnable updateTask;

    public ProgressSeekListener(EpubReaderOnlineSubChapter chapter) {
        super();
        this.chapter = chapter;
        this.updateTask = new ProgressTextUpdater(this);
    }

    public static float getProgressFraction(ProgressSeekListener listener) {
        return listener.progressFraction;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser) {
            boolean postNow = true;
            // Example: progress 250 of max 1000 gives 0.25, shown as 25.00%.
            float fraction = ((float)progress) / ((float)seekBar.getMax());
            EpubReaderOnlineSubChapter.getTitleText(this.chapter).setText(String.format("%.2f", Float.valueOf((100f * fraction))) + "%");
            // Every fifth move updates at once, the others are debounced
            if(this.moveCount % 5 != 0) {
                postNow = false;
            }

            this.progressFraction = fraction;
            // The count is tested before it is incremented, so moves 0, 5, 10 and so on post at
            // once.
            ++this.moveCount;
            // Removing first keeps at most one update pending: each new move replaces the delayed
            // one.
            seekBar.removeCallbacks(this.updateTask);
            if(postNow) {
                seekBar.post(this.updateTask);
            }
            else {
                seekBar.postDelayed(this.updateTask, 100);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.moveCount = 0;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            // With max 0 or 1 there is no usable range. Returning here also leaves any pending
            // update in place.
            if(seekBar.getMax() <= 1) {
                return;
            }

            seekBar.removeCallbacks(this.updateTask);
            float fraction = ((float)seekBar.getProgress()) / ((float)seekBar.getMax());
            // The chapter count is the last entry's progress plus 1. Of the returned array, entry
            // 0 is used as the chapter index and entry 1 as the scroll fraction.
            float[] position = BookHelper.computePagePosition(fraction, EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() - 1).progress + 1);
            if(EpubReaderOnlineSubChapter.indexOfChapter(this.chapter, ((int)position[0])) >= EpubReaderOnlineSubChapter.getPageLoader(this.chapter).freeCount) {
                ProgressPoint progress = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getReadProgress();
                // The result is on a 0–100 scale here: it is shown with % and divided by 100
                // below.
                fraction = BookHelper.calcProgressPercent(progress.index, EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() - 1).progress + 1, progress.percent);
                EpubReaderOnlineSubChapter.getTitleText(this.chapter).setText(String.format("%.2f", Float.valueOf(fraction)) + "%");
                this.progressFraction = fraction / 100f;
                // Example: max 1000 and 37.5 percent sets progress 375.
                seekBar.setProgress(Math.round((((float)seekBar.getMax()) * fraction) / 100f));
                // Posting the updater makes the labels match the restored position.
                seekBar.post(this.updateTask);
                EpubReaderOnlineSubChapter.showBuyDialogFor(this.chapter, null);
                return;
            }

            EpubReaderOnlineSubChapter.setAnimating(this.chapter, true);
            // Same start and target bookkeeping as the next-chapter button: slot 0 is written only
            // when empty.
            if(EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(0) == null) {
                ProgressPoint progress = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getReadProgress();
                EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).put(0, new float[]{((float)progress.index), progress.percent});
            }

            EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).put(1, position);
            EpubReaderOnlineSubChapter.scrollItemTo(this.chapter, ((int)position[0]), position[1]);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
