package app.reader.online;

import android.view.View;
import android.widget.AdapterView;

import app.model.ChapterPosition;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

/**
 * A row of the search result list: shows that hit in its chapter, unless the chapter is past the
 * page limit, which opens the buy dialog instead. The result list is hidden while the hit shows.
 */
public class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public BookmarkItemClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChapterPosition result = (ChapterPosition) EpubReaderOnlineSubChapter.getPageStyle(this.chapter).getItem(position);
        if (result == null) {
            return;
        }
        if (EpubReaderOnlineSubChapter.indexOfChapter(this.chapter, result.chapterIndex) >= EpubReaderOnlineSubChapter.getPageLoader(this.chapter).freeCount) {
            if (EpubReaderOnlineSubChapter.getDialog(this.chapter) == null || !EpubReaderOnlineSubChapter.getDialog(this.chapter).isShowing()) {
                EpubReaderOnlineSubChapter.showBuyDialogFor(this.chapter, (String) null);
            }
            return;
        }
        ToolsUtil.hideSoftInput(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getSearchEdit(this.chapter));
        this.chapter.currentPageIndex = position;
        EpubReaderOnlineSubChapter.getContentView2(this.chapter).setVisibility(View.GONE);
        EpubReaderOnlineSubChapter.updateItemNote(this.chapter, result.chapterIndex, result.paragraphIndex,
                result.offset, EpubReaderOnlineSubChapter.getPageStyle(this.chapter).keyword);
    }
}
