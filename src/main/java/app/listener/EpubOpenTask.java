/*
 * Runnable that plays the cover fly-in animation on the EPUB activity. It hands itself to an
 * EpubCloseCallback, which then holds the stored activity, position and intent.
 */
package app.listener;

import android.content.Intent;

import app.reader.ui.BookHelper;
import com.example.stk.EpubOpenActivity;

/**
 * 打开EPUB书籍时的任务
 */
public class EpubOpenTask implements Runnable {

    public final EpubOpenActivity activity;

    public final Intent intent;

    public final int position;

    public EpubOpenTask(EpubOpenActivity activity, int position, Intent intent) {
        super();
        this.activity = activity;
        this.position = position;
        this.intent = intent;
    }

    @Override
    public void run() {
        BookHelper.animateCoverFlyIn(EpubOpenActivity.getActivity(activity), new EpubCloseCallback(this));
    }
}
