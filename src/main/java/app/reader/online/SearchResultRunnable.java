/*
 * Runnable that hands the search keyword and the chapter's current search results to the page
 * style. When results exist, it shows a message with the result count and hides the floating view.
 */
package app.reader.online;

import android.view.View;

import app.reader.anim.TextUtils2;
import app.reader.ui.DialogHelper;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class SearchResultRunnable implements Runnable {
    public final ChapterPageListener holder;
    public final String keyword;

    public SearchResultRunnable(ChapterPageListener holder, String keyword) {
        this.holder = holder;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.getPageStyle(this.holder.chapter).setResults(this.keyword, EpubReaderOnlineSubChapter.getSearchResults(this.holder.chapter));
        // With null or empty results, no message is shown and the floating view is made visible
        // instead. For example, 3 results produce a message containing 3 and hide the floating
        // view.
        if (EpubReaderOnlineSubChapter.getSearchResults(this.holder.chapter) != null && EpubReaderOnlineSubChapter.getSearchResults(this.holder.chapter).size() > 0) {
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.holder.chapter), TextUtils2.newBuilderFrom("搜索完成，已找到").append(EpubReaderOnlineSubChapter.getSearchResults(this.holder.chapter).size()).append("个结果").toString());
            EpubReaderOnlineSubChapter.getFloatingView(this.holder.chapter).setVisibility(View.GONE);
        } else {
            EpubReaderOnlineSubChapter.getFloatingView(this.holder.chapter).setVisibility(View.VISIBLE);
        }
    }
}
