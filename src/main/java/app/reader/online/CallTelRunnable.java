package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * A tap on the search layer outside the search panel closes the search, as "取消" does.
 */
public class CallTelRunnable implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public CallTelRunnable(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        this.chapter.cancelSearchView.performClick();
    }
}
