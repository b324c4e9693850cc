package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * The search button of the search bar: searches the keyword in the active tab.
 */
public class SearchClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public SearchClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.startSearch(this.chapter);
    }
}
