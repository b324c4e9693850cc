package app.reader.online;

import android.view.View;
import android.widget.AdapterView;

import com.solbeno.view.EpubReaderOnlineSubChapter;

import app.model.BookInfo;
import app.reader.ui.ResultCodes;

public class ChapterListItemClickListener implements AdapterView.OnItemClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    public ChapterListItemClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            // the first list row is the header, so chapter indexes start one row later
            int index = i - 1;
            if (index >= 0) {
                // Rows past freeCount open the buy dialog instead of jumping. For example, row
                // 3 gives index 2, which is chapters.get(2).
                if (index < EpubReaderOnlineSubChapter.getCatalog(this.chapter).freeCount) {
                    BookInfo bookInfo = EpubReaderOnlineSubChapter.getCatalog(this.chapter).chapters.get(index);
                    String str = "目录接跳转章节" + bookInfo.progress + ":" + bookInfo.bookName;
                    try {
                        int code = ResultCodes.CODE_10;
                        int otherCode = ResultCodes.CODE_11;
                    } catch (Exception unused) {
                    }
                    // Jumps to the start of the chapter, since the offset is 0.
                    EpubReaderOnlineSubChapter.scrollItemTo(this.chapter, bookInfo.progress, 0.0f);
                    ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.chapter)).updateReadProgress();
                    EpubReaderOnlineSubChapter.showCatalog(this.chapter);
                    return;
                }
                // This is reached only when index is at or beyond freeCount.
                EpubReaderOnlineSubChapter.showBuyDialogFor(this.chapter, null);
                return;
            }
            // The header row (row 0, index -1) jumps to chapter -1.
            EpubReaderOnlineSubChapter.scrollItemTo(this.chapter, -1, 0.0f);
            ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.chapter)).updateReadProgress();
            EpubReaderOnlineSubChapter.showCatalog(this.chapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
