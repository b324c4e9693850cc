/*
 * On click, starts a note sync for the chapter. It first checks that the online chapter list has
 * arrived, then shows the loading panel if it is not already shown, then starts a background
 * refresh.
 */
package app.reader.online;

import android.view.View;

import app.reader.menu.LoadingView;
import app.reader.menu.ShowLoadingTask;
import app.reader.ui.DialogHelper;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class SyncClickListener implements View.OnClickListener {
    public final ReaderViewHolder panel;

    public SyncClickListener(ReaderViewHolder patronVar) {
        this.panel = patronVar;
    }

    @Override
    public void onClick(View view) {
        // The panel's listener must be a SubChapterListener to reach the chapter.
        SubChapterListener myDlist2 = (SubChapterListener) this.panel.listener;
        // A null or empty chapter list means the online book is still being fetched, so only a
        // message is shown and no sync starts.
        if (EpubReaderOnlineSubChapter.getPageClickListeners(myDlist2.chapter) == null || EpubReaderOnlineSubChapter.getPageClickListeners(myDlist2.chapter).size() <= 0) {
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(myDlist2.chapter), "在线书籍获取中...");
        } else {
            // The loading panel is shown only if it is not already showing, which avoids stacking
            // it. It is posted on the panel's root view.
            if (!EpubReaderOnlineSubChapter.getLoadingPanel(myDlist2.chapter).isShowing()) {
                LoadingView loadingView = EpubReaderOnlineSubChapter.getLoadingPanel(myDlist2.chapter);
                loadingView.root.post(new ShowLoadingTask(loadingView, "正在同步笔记..."));
            }
            myDlist2.chapter.refreshInBackground(true);
        }
    }
}
