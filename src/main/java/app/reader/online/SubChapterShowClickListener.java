/*
 * On click, makes the chapter's progress view visible, then calls showSearchKeyboard and
 * refreshReader on the same chapter, in that order.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class SubChapterShowClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    public SubChapterShowClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.getProgressView(this.chapter).setVisibility(View.VISIBLE);
        EpubReaderOnlineSubChapter.showSearchKeyboard(this.chapter);
        EpubReaderOnlineSubChapter.refreshReader(this.chapter);
    }
}
