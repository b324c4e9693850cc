/*
 * For the page item at index, goes through every highlight that starts in this chapter and
 * resolves its note range. A PrefetchTask is posted for each highlight whose result is below 2.
 * PageFetchTask is posted after the loop.
 */
package app.reader.online;

import app.model.Highlight;
import app.reader.ui.ResultCodes;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ItemHighlightTask implements Runnable {
    public final ChapterPageListener listener;
    public final int index;

    public ItemHighlightTask(ChapterPageListener patronVar, int i) {
        this.listener = patronVar;
        this.index = i;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < EpubReaderOnlineSubChapter.getPageBlocks(this.listener.chapter).size(); i++) {
                // The same item is looked up on each pass. If it is missing, the method returns at
                // once and PageFetchTask is not posted.
                EpubReaderItem myWv = EpubReaderOnlineSubChapter.getItemCache(this.listener.chapter).get(this.index);
                if (myWv == null) {
                    return;
                }
                Highlight highlightHashMap = EpubReaderOnlineSubChapter.getPageBlocks(this.listener.chapter).get(i);
                // Highlights that start in other chapters are skipped for this item.
                if (highlightHashMap.startChapter == this.index) {
                    String uuid = highlightHashMap.startChapter + "" + highlightHashMap.startParagraph + "" + highlightHashMap.startOffset;
                    try {
                        int CODE_10 = ResultCodes.CODE_10;
                        int CODE_11 = ResultCodes.CODE_11;
                    } catch (Exception e) {
                    }
                    int top = this.listener.chapter.resolveNoteRange(highlightHashMap, -1);
                    // Only results below 2 post an ItemPrefetchTask for this item and highlight.
                    if (top < 2) {
                        this.listener.chapter.post(new ItemPrefetchTask(this, myWv, highlightHashMap));
                    }
                }
            }
            // This is reached only when the loop finishes without returning early or throwing; an
            // exception skips it silently.
            this.listener.chapter.post(new PageFetchTask(this));
        } catch (Exception e) {
        }
    }
}
