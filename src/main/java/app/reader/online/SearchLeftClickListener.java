package app.reader.online;

import android.view.View;

import app.model.ChapterPosition;
import app.reader.ui.DialogHelper;
import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Steps to the previous search result, stopping at the first one or at the chapter page limit.
 * Counterpart of SearchNextListener.
 */
public class SearchLeftClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public SearchLeftClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        if (EpubReaderOnlineSubChapter.getPageIndex(this.chapter) <= 0) {
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.chapter), "已搜索到最前");
            return;
        }
        try {
            ChapterPosition position = (ChapterPosition) EpubReaderOnlineSubChapter.getPageStyle(this.chapter)
                    .getItem(EpubReaderOnlineSubChapter.getPageIndex(this.chapter) - 1);
            if (EpubReaderOnlineSubChapter.indexOfChapter(this.chapter, position.chapterIndex) >= EpubReaderOnlineSubChapter.getPageLoader(this.chapter).freeCount) {
                if (EpubReaderOnlineSubChapter.getDialog(this.chapter) == null || !EpubReaderOnlineSubChapter.getDialog(this.chapter).isShowing()) {
                    EpubReaderOnlineSubChapter.showBuyDialogFor(this.chapter, (String) null);
                }
            } else {
                this.chapter.currentPageIndex--;
                EpubReaderOnlineSubChapter.updateItemNote(this.chapter, position.chapterIndex, position.paragraphIndex,
                        position.offset, EpubReaderOnlineSubChapter.getPageStyle(this.chapter).keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
