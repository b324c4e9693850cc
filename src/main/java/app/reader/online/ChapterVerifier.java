/*
 * Runs one step of a repeating check on the item cached for the reader's current chapter, then
 * either finishes or schedules another try. Each run looks the item up by the current chapter
 * index and picks one of three completion tests: checkLastItemEdge when no item is cached,
 * canShowItem when the item's layout is shifted, and scrollForwardBy otherwise. A passing test
 * updates read progress through the page listener and clears the chapter-changed flag. A failing
 * test posts the task from getShowMenuTask to run again after 10 ms.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterVerifier implements Runnable {
    
    // 阅读器实例
    public final EpubReaderOnlineSubChapter chapter;
    
    /**
     * @description： 	构造函数
     */
    public ChapterVerifier(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    
    @Override
    public void run() {
        // 获取当前章节
        EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(chapter).get(EpubReaderOnlineSubChapter
                .getCurrentChapterIndex(chapter));
        
        // 当前章节为空
        if (item == null) {
            // No item is cached for the current chapter: the end page takes the step and it
            // finishes once the end page reaches the left edge.
            if (chapter.checkLastItemEdge()) {
                ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(chapter)).updateReadProgress();
                // Each branch finishes with the same pair: the progress update first, then
                // clearing the flag, so the change counts as handled only after the progress is
                // refreshed.
                EpubReaderOnlineSubChapter.setChapterChanged(chapter, false);
            } else {
                // 10毫秒后执行
                chapter.postDelayed(EpubReaderOnlineSubChapter.getShowMenuTask(chapter), 10L);
            }
        } 
        
        // 当前布局偏移
        else if (item.layoutShifted) {
            if (EpubReaderOnlineSubChapter.canShowItem(chapter, item)) {
                ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(chapter)).updateReadProgress();
                EpubReaderOnlineSubChapter.setChapterChanged(chapter, false);
            } else {
                chapter.postDelayed(EpubReaderOnlineSubChapter.getShowMenuTask(chapter), 10L);
            }
        } 
        
        // 当前布局未偏移
        else {
            // scrollForwardBy is given the chapter's font scale, and its boolean result decides
            // between finishing and retrying, just like the other two tests.
            if (item.scrollForwardBy(EpubReaderOnlineSubChapter.getFontScale(chapter))) {
                ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(chapter)).updateReadProgress();
                EpubReaderOnlineSubChapter.setChapterChanged(chapter, false);
            } else {
                chapter.postDelayed(EpubReaderOnlineSubChapter.getShowMenuTask(chapter), 10L);
            }
        }
    }
}
