package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Back from a shown search hit to the result list.
 */
public class SearchBackClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public SearchBackClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.getContentView2(this.chapter).setVisibility(View.VISIBLE);
    }
}
