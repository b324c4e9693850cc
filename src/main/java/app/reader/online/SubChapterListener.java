/*
 * Handles note-list callbacks for an online sub-chapter reader: one deletes a highlight's note,
 * the other jumps to it. A jump into a chapter at or past the free limit shows the buy dialog
 * instead of navigating. Otherwise it closes the selection popup if open, moves the progress view
 * to the page and restores the note on the shared executor. Exceptions on either path are printed
 * and swallowed.
 */
package app.reader.online;

import android.view.View;
import com.solbeno.view.EpubReaderOnlineSubChapter;

import app.common.DisplayUtil;
import app.model.Highlight;
import app.reader.adapter.TocAdapter;
import app.reader.menu.SelectionPopup;

public class SubChapterListener implements ReaderViewHolder.BookNoteListener {
   public final EpubReaderOnlineSubChapter chapter;

   public SubChapterListener(EpubReaderOnlineSubChapter chapter) {
      this.chapter = chapter;
   }

   /**
    * Deletes the note for the highlight, keyed by the chapter it starts in.
    */
   public void onSubChapterSelected(Highlight highlight) {
      try {
         EpubReaderOnlineSubChapter.deleteNote(this.chapter, highlight.startChapter, highlight);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void onSubChapterPageSelected(Highlight highlight, int page) {
      try {
         // Position of the highlight's start chapter. With freeCount 5, positions 0 to 4 navigate
         // and 5 or more show the buy dialog.
         int subCount = EpubReaderOnlineSubChapter.indexOfChapter(this.chapter, highlight.startChapter);
         TocAdapter pageLoader = EpubReaderOnlineSubChapter.getPageLoader(this.chapter);
         // At or above freeCount the buy dialog replaces navigation. It is not stacked on one
         // already showing.
         if (subCount >= pageLoader.freeCount) {
            if (EpubReaderOnlineSubChapter.getDialog(this.chapter) == null || !EpubReaderOnlineSubChapter.getDialog(this.chapter).isShowing()) {
               EpubReaderOnlineSubChapter.showBuyDialogFor(this.chapter, (String)null);
            }

            return;
         }

         // Closing the popup clears its flag and action bar tag and deselects every action button,
         // so no button stays highlighted when it reopens.
         if (EpubReaderOnlineSubChapter.getTtsConfig(this.chapter).showing) {
            SelectionPopup selectionPopup = EpubReaderOnlineSubChapter.getTtsConfig(this.chapter);
            selectionPopup.showing = false;
            selectionPopup.actionBar.setTag(null);

            for(int i = 0; i < selectionPopup.actionBar.getChildCount(); ++i) {
               selectionPopup.actionBar.getChildAt(i).setSelected(false);
            }
            selectionPopup.rootView.setVisibility(View.GONE);
         }

         EpubReaderOnlineSubChapter.getProgressPresenter(this.chapter).showNoteAt(page);
         // Queued after the page move is requested, so the note restore runs off the calling
         // thread.
         DisplayUtil.getExecutor().execute(new NoteRestoreTask(this, highlight));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
