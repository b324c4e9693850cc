/*
 * When run, starts the cover fly-in animation on the epub opening activity and hands it an
 * EpubOpenCallback that holds this runnable.
 */
package app.listener;

import com.example.stk.EpubOpenActivity;

import app.reader.ui.BookHelper;

public class EpubOpenRunnable implements Runnable {
    public final EpubOpenActivity activity;

    public EpubOpenRunnable(EpubOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BookHelper.animateCoverFlyIn(EpubOpenActivity.getActivity(activity), new EpubOpenCallback(this));
    }
}
