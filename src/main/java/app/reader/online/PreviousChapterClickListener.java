/*
 * Moves the reader back one chapter on click. pageMatrices slot 0 records where reading was before
 * the first jump and slot 1 holds the jump target; ProgressRestoreClickListener later uses these
 * to return to slot 0. A chapter at or past the catalog's freeCount opens the buy dialog instead.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

import app.model.ProgressPoint;
import app.reader.ui.DialogHelper;

public class PreviousChapterClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    public PreviousChapterClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onClick(View view) {
        try {
            // Nothing happens until there is a current item and at least one page click listener
            // is registered.
            if (EpubReaderOnlineSubChapter.getCurrentItem(this.chapter) != null && EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() > 0) {
                ToolsUtil.runOnUiWithView(EpubReaderOnlineSubChapter.getActivity(this.chapter), view, 500);
                int currentIndex = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex() - 1;
                // For example, a current chapter index of 0 gives -1 here, so the first-chapter
                // notice is shown and no scroll starts.
                if (currentIndex < 0) {
                    DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.chapter), "已到达第一章");
                    return;
                } else if (EpubReaderOnlineSubChapter.indexOfChapter(this.chapter, currentIndex) < EpubReaderOnlineSubChapter.getCatalog(this.chapter).freeCount) {
                    EpubReaderOnlineSubChapter.setAnimating(this.chapter, true);
                    // Slot 0 is filled only when it is empty, so several back taps in a row keep
                    // the original reading position.
                    if (EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(0) == null) {
                        ProgressPoint readProgress = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getReadProgress();
                        EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).put(0, new float[]{readProgress.index, readProgress.percent});
                    }
                    EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).put(1, new float[]{currentIndex, 0.0f});
                    EpubReaderOnlineSubChapter.scrollItemTo(this.chapter, currentIndex, 0.0f);
                    return;
                } else {
                    EpubReaderOnlineSubChapter.showBuyDialogFor(this.chapter, null);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
