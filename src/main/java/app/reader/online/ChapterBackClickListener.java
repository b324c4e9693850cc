/*
 * Click handler that keeps the chapter view it was built with and, on each click, passes it to
 * EpubReaderOnlineSubChapter.startReadAloud and does nothing else.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterBackClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    public ChapterBackClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.startReadAloud(this.chapter);
    }
}
