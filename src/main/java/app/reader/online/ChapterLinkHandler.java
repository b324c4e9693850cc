/*
 * Handles a link tapped inside a chapter page. Links to the library or site hosts open as a web
 * page, and "cover.html" jumps to the cover and saves that as history. Any other link is matched
 * to a chapter by file name: it scrolls there if the chapter lies within the free range, and
 * otherwise opens the buy dialog.
 */
package app.reader.online;

import app.common.DisplayUtil;
import app.model.BookInfo;
import app.reader.ui.ResultCodes;
import app.reader.ui.ApiConstants;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

import java.util.Iterator;

public class ChapterLinkHandler implements Runnable {
    public final ChapterPageListener listener;
    public final String url;

    public ChapterLinkHandler(ChapterPageListener patronVar, String str) {
        this.listener = patronVar;
        this.url = str;
    }

    @Override
    public void run() {
        // A link counts as external only if it starts with one of the three configured host
        // prefixes.
        if (this.url.startsWith(ApiConstants.digitalLibraryUrl) || this.url.startsWith(ApiConstants.eHost + "/Ebook/") || this.url.startsWith(ApiConstants.rootHost + "")) {
            DisplayUtil.openWebPage(EpubReaderOnlineSubChapter.getActivity(this.listener.chapter), this.url, "");
        } else if (this.url.equalsIgnoreCase("cover.html")) {
            // Here the index -1 is used for both the scroll target and the saved history, which is
            // how this code addresses the cover.
            EpubReaderOnlineSubChapter.scrollItemTo(this.listener.chapter, -1, 0.0F);
            ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.listener.chapter)).updateReadProgress();
            EpubReaderOnlineSubChapter.saveHistory(this.listener.chapter, -1);
        } else {
            // The first chapter whose path ends in the link's file name, compared ignoring case,
            // sets toIndex. A link with no match stays -1 and is ignored.
            int toIndex = -1;
            Iterator it = EpubReaderOnlineSubChapter.getPageClickListeners(this.listener.chapter).iterator();
            while (it.hasNext()) {
                BookInfo bi = (BookInfo) it.next();
                if (this.url.equalsIgnoreCase(ToolsUtil.getFileName(bi.bookPath))) {
                    toIndex = bi.progress;
                    break;
                }
            }
            if (toIndex < 0) {
                return;
            }
            // Chapters whose position is below freeCount open directly. For example, with
            // freeCount 3, the chapter at position 2 scrolls into view and the one at position 3
            // opens the buy dialog.
            if (EpubReaderOnlineSubChapter.indexOfChapter(this.listener.chapter, toIndex) < EpubReaderOnlineSubChapter.getPageLoader(this.listener.chapter).freeCount) {
                BookInfo bookInfo = EpubReaderOnlineSubChapter.getChapterByIndex(this.listener.chapter, toIndex);
                StringBuilder builder = new StringBuilder();
                builder = builder.append("");
                builder = builder.append(toIndex);
                builder = builder.append("");
                String chapName = builder.append(bookInfo.bookName).toString();
                try {
                    int CODE_10 = ResultCodes.CODE_10;
                    int CODE_11 = ResultCodes.CODE_11;
                } catch (Exception e) {
                }
                EpubReaderOnlineSubChapter.scrollItemTo(this.listener.chapter, toIndex, 0.0F);
                ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.listener.chapter)).updateReadProgress();
                return;
            }
            EpubReaderOnlineSubChapter.showBuyDialogFor(this.listener.chapter, null);
        }
    }
}
