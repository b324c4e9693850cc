/*
 * Cover-loading callback for EpubOpenRunnable, where success does nothing and failure redirects.
 * On failure, the EpubOpenActivity intent is retargeted to EpubReaderOnlineSubChapterActivity and
 * started for a result with code 19.
 */
package app.listener;

import app.reader.ui.BookHelper;

import com.example.stk.EpubOpenActivity;
import com.example.stk.EpubReaderOnlineSubChapterActivity;

public class EpubOpenCallback implements BookHelper.CoverCallback {
    public final EpubOpenRunnable owner;

    @Override
    public void onSuccess() {
    }

    public EpubOpenCallback(EpubOpenRunnable epubOpenRunnable) {
        this.owner = epubOpenRunnable;
    }

    @Override
    public void onFailure() {
        EpubOpenActivity.getIntent(this.owner.activity).setClass(EpubOpenActivity.getActivity(this.owner.activity), EpubReaderOnlineSubChapterActivity.class);
        EpubOpenActivity.getActivity(this.owner.activity).startActivityForResult(EpubOpenActivity.getIntent(this.owner.activity), 19);
        // Passing 0, 0 turns off the transition animation.
        EpubOpenActivity.getActivity(this.owner.activity).overridePendingTransition(0, 0);
    }
}
