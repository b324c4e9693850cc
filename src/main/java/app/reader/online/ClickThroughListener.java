/*
 * On click, performs a click on the center text view, then starts the search 200 ms later through
 * DelayedClickTask.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ClickThroughListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ClickThroughListener(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.getCenterText(this.chapter).performClick();
        // The delay is posted on the floating view, so the search starts only after the center
        // text click has been handled.
        EpubReaderOnlineSubChapter.getFloatingView(this.chapter).postDelayed(new DelayedClickTask(this), 200);
    }
}
