package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

/**
 * "取消" in the search bar: closes the search layer the way the back key does, and a whole-book
 * search still running stops adding results.
 */
public class CancelSearchClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public CancelSearchClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        this.chapter.searchCancelled = true;
        this.chapter.floatingView.setVisibility(View.GONE);
        ((ChapterPageListener) EpubReaderOnlineSubChapter.getPageListener(this.chapter)).updateReadProgress();
        ToolsUtil.hideSoftInput(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getSearchEdit(this.chapter));
        EpubReaderOnlineSubChapter.getCurrentItem(this.chapter).cancelSearch();
    }
}
