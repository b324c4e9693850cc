/*
 * Click handler for the next-chapter button. It needs a current item and a non-empty chapter list.
 * Past the last chapter it reports the end of the book; for a paid chapter it shows the purchase
 * dialog; otherwise it records the start and target positions and scrolls to the next chapter. Any
 * exception is printed and the click is dropped.
 */
package app.reader.online;

import android.view.View;

import app.model.ProgressPoint;
import app.reader.ui.DialogHelper;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

public class NextChapterClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    
    public NextChapterClickListener(EpubReaderOnlineSubChapter chapter) {
        super();
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        try {
            if((EpubReaderOnlineSubChapter.getCurrentItem(this.chapter) != null) && (EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() > 0)) {
                ToolsUtil.runOnUiWithView(EpubReaderOnlineSubChapter.getActivity(this.chapter), v, 500);
                int nextIndex = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getChapIndex() + 1;
                // The last list entry's progress is taken as the highest chapter index. Example:
                // current chapter 9 with last progress 9 gives next index 10, which is past the
                // end.
                if(nextIndex > EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).get(EpubReaderOnlineSubChapter.getPageClickListeners(this.chapter).size() - 1).progress) {
                    DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.chapter), "已到达最后一章");
                }
                else if(EpubReaderOnlineSubChapter.indexOfChapter(this.chapter, nextIndex) >= EpubReaderOnlineSubChapter.getPageLoader(this.chapter).freeCount) {
                    // Reached when the next chapter's position in the list is at or above
                    // freeCount.
                    EpubReaderOnlineSubChapter.showBuyDialogFor(this.chapter, null);
                }
                else {
                    // The reader is marked as animating before the position slots are set and the
                    // scroll starts.
                    EpubReaderOnlineSubChapter.setAnimating(this.chapter, true);
                    // Slot 0 holds the starting point as {chapter index, percent}. It is written
                    // only when empty, so a jump already in progress keeps its original start.
                    if(EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(0) == null) {
                        ProgressPoint progress = EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).getReadProgress();
                        EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).put(0, new float[]{((float)progress.index), progress.percent});
                    }

                    // Slot 1 is the target: the next chapter at fraction 0, matching the scroll
                    // call below.
                    EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).put(1, new float[]{((float)nextIndex), 0f});
                    EpubReaderOnlineSubChapter.scrollItemTo(this.chapter, nextIndex, 0f);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
