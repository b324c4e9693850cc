/*
 * Background step run after a note is deleted. It removes the note from the chapter's note list,
 * saves the list and tells the progress presenter. Then, on the UI thread, it clears the note's
 * selection and redraws notes near it. The window is ten places either side of the removed note's
 * former index, clamped to the list.
 */
package app.reader.online;

import app.common.TaskStep;
import app.model.Highlight;
import app.reader.ui.PrefsStore;
import com.solbeno.view.EpubReaderItem;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import java.util.Iterator;

public class ItemSyncTask implements TaskStep{
    public final EpubReaderOnlineSubChapter chapter;
    public final int index;
    public final Highlight resource;

    public ItemSyncTask(EpubReaderOnlineSubChapter _chapter, Highlight note, int chapterIndex) {
        this.chapter = _chapter;
        this.resource = note;
        this.index = chapterIndex;
    }

    // 删除笔记后重绘附近的笔记
    @Override
    public void execute() {
        try {
            // If no note has a matching id, start and end stay 0 and no neighbours are redrawn,
            // though the list is still saved and the presenter still told.
            int start = 0;
            int end = 0;
            Iterator iterator = EpubReaderOnlineSubChapter.getPageBlocks(chapter).iterator();

            while (iterator.hasNext()) {
                Highlight note = (Highlight) iterator.next();
                if (note.id.equals(this.resource.id)) {
                    // The window is built around the removed index; e.g. index 3 gives start -7
                    // and end 13 before clamping.
                    end = EpubReaderOnlineSubChapter.getPageBlocks(chapter).indexOf(note);
                    start = end - 10;
                    end += 10;
                    // Leaving the loop right after the removal means the iterator is never
                    // advanced over the modified list.
                    EpubReaderOnlineSubChapter.getPageBlocks(chapter).remove(note);
                    break;
                }
            }

                if (start < 0) {
                    start = 0;
                }

                // End is clamped to the shortened list; e.g. 8 notes left and end 13 give 8, so
                // indices 0 to 7 are checked.
                if (end > EpubReaderOnlineSubChapter.getPageBlocks(chapter).size()) {
                    end = EpubReaderOnlineSubChapter.getPageBlocks(chapter).size();
                }

                PrefsStore.saveBookNotes(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getBookId(chapter), EpubReaderOnlineSubChapter.getPageBlocks(chapter));

            EpubReaderOnlineSubChapter.getProgressPresenter(chapter).deleteNote(this.resource);
            EpubReaderItem item = EpubReaderOnlineSubChapter.getItemCache(chapter).get(this.index);
            // Nothing is redrawn unless the chapter's item is cached and its page ready. The
            // selection removal is posted before the neighbour redraws, so it runs first on the UI
            // thread.
            if (item != null && item.isPageReady()) {
                EpubReaderOnlineSubChapter.getActivity(chapter).runOnUiThread(new ItemRefreshTask(this, item));

                for (int i = start; i < end; ++i) {
                    Highlight other = EpubReaderOnlineSubChapter.getPageBlocks(chapter).get(i);
                    // Only notes in this chapter whose resolveNoteRange result is below 2 are
                    // redrawn.
                    if (other.startChapter == this.index && chapter.resolveNoteRange(other, -1) < 2) {
                        EpubReaderOnlineSubChapter.getActivity(chapter).runOnUiThread(new ItemDownloadTask(this, item, other));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The loading panel is dismissed in every case, even when the removal threw.
            if (EpubReaderOnlineSubChapter.getLoadingPanel(chapter) != null && EpubReaderOnlineSubChapter.getLoadingPanel(chapter).isShowing()) {
                EpubReaderOnlineSubChapter.getLoadingPanel(chapter).dismiss();
            }

        }
    }

    @Override
    public void onProgress(int progress) {

    }
}
