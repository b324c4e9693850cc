/*
 * Handles a click that steps from the current search result to the next one in the results list of
 * getPageStyle(chapter). At the last result it shows a message and stops. If the next result's
 * chapter position, from indexOfChapter, is at or above the page loader's freeCount, it opens the
 * dialog from showBuyDialogFor instead of moving. Otherwise it advances the shared result index
 * and passes that result's chapter, paragraph, offset and the search keyword to updateItemNote.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

import app.reader.ui.DialogHelper;
import app.model.ChapterPosition;

import java.util.ArrayList;

public class SearchNextListener implements View.OnClickListener {
    
    // 阅读器实例
    public final EpubReaderOnlineSubChapter chapter;
    
    /**
     * @description： 	构造函数
     */
    public SearchNextListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        // 当前项
        int pageIndex = EpubReaderOnlineSubChapter.getPageIndex(chapter);

        // 列表长度
        ArrayList<ChapterPosition> positions = EpubReaderOnlineSubChapter.getPageStyle(chapter).results;
        int total = positions != null ? positions.size() : 0;
        // Pre-decrementing turns total into the last valid index. Example: with 5 results,
        // pageIndex 4 gives 4 >= 4 and shows the message. A null or empty list makes total -1, so
        // any index of 0 or more also ends here.
        if (pageIndex >= --total) {
            // 已是最后一项
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(chapter), "已搜索到最后");
        } else {
            try {
                // The position at the next index, read before the index is incremented.
                ChapterPosition position =
                        (ChapterPosition) EpubReaderOnlineSubChapter.getPageStyle(chapter)
                                .getItem(EpubReaderOnlineSubChapter.getPageIndex(chapter) + 1);
                // In this branch the index is not advanced, so a later click tries the same result
                // again. The dialog opens only when none is showing, so repeated clicks do not
                // stack copies.
                if (EpubReaderOnlineSubChapter
                        .indexOfChapter(chapter, position.chapterIndex) >= EpubReaderOnlineSubChapter
                        .getPageLoader(chapter).freeCount) {
                    if (EpubReaderOnlineSubChapter.getDialog(chapter) == null
                            || !EpubReaderOnlineSubChapter.getDialog(chapter)
                            .isShowing()) {
                        EpubReaderOnlineSubChapter.showBuyDialogFor(chapter, (String) null);
                    }

                } else {
                    // 下一项
                    EpubReaderOnlineSubChapter.incrementPageIndex(chapter);
                    
                    // Uses the position at the new index.
                    EpubReaderOnlineSubChapter.updateItemNote(chapter,
                                                              position.chapterIndex,
                                                              position.paragraphIndex,
                                                              position.offset,
                                                              EpubReaderOnlineSubChapter.getPageStyle(chapter).keyword);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
