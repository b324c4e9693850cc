/*
 * Runnable that calls the pauseVideo JavaScript function in the WebView of the current question
 * card.
 */
package app.exam.paper;

import android.view.View;
import android.webkit.WebView;

import com.shengcai.kqyx.R;
import com.tk.util.PaperView;

/**
 * 功能：暂停视频任务
 */
public class PauseVideoTask implements Runnable {
    private final PaperView paperView;

    public PauseVideoTask(PaperView paperView) {
        this.paperView = paperView;
    }

    @Override
    public void run() {
        // A negative currentIndex means there is no current card, and a null cardViews entry is
        // skipped, so nothing is paused in either case.
        if (paperView.currentIndex >= 0) {
            View view = (View) paperView.cardViews.get(paperView.currentIndex);
            if (view != null) {
                ((WebView) view.findViewById(R.id.wv_question)).loadUrl("javascript:pauseVideo()");
            }
        }
    }
}
