package app.reader.online;

import android.view.View;

import app.model.ChapterPosition;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import java.util.ArrayList;

/**
 * The "全书" search tab: the next search runs over the whole book. Counterpart of
 * ResetHighlightListener (the "本章" tab).
 */
public class ChapterLoadErrorListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ChapterLoadErrorListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        if (EpubReaderOnlineSubChapter.isSearchDone(this.chapter) && EpubReaderOnlineSubChapter.getPageStyle(this.chapter) != null) {
            EpubReaderOnlineSubChapter.setPageTurnPending(this.chapter, true);
            EpubReaderOnlineSubChapter.getCenterText(this.chapter).setTextColor(EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight ? EpubReaderOnlineSubChapter.getBlueColor(this.chapter) : EpubReaderOnlineSubChapter.getHighlightColor(this.chapter));
            EpubReaderOnlineSubChapter.getPageNumberText(this.chapter).setTextColor(EpubReaderOnlineSubChapter.getPageConfig(this.chapter).isNight ? EpubReaderOnlineSubChapter.getTextColor(this.chapter) : EpubReaderOnlineSubChapter.getColorDarkGray(this.chapter));
            EpubReaderOnlineSubChapter.getPageStyle(this.chapter).setResults("", new ArrayList<ChapterPosition>());
            EpubReaderOnlineSubChapter.getFloatingView(this.chapter).setVisibility(View.GONE);
            EpubReaderOnlineSubChapter.getHeaderBar(this.chapter).setVisibility(View.GONE);
            EpubReaderOnlineSubChapter.showSearchKeyboard(this.chapter);
        }
    }
}
