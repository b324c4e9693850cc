/*
 * Click handler that starts a live session for the current book. It closes the more panel and
 * refreshes the reader, then fills the text loader's session with the book id and a fixed room id.
 * It opens the living screen, except when the status is -2: then it shows a notice and requests
 * the living info again.
 */
package app.reader.online;

import android.view.View;

import app.reader.ui.DialogHelper;
import app.reader.ui.LivingSession;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ChapterLiveClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    
    public ChapterLiveClickListener(EpubReaderOnlineSubChapter chapter) {
        super();
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        EpubReaderOnlineSubChapter.invokeHideMorePanel(this.chapter);
        EpubReaderOnlineSubChapter.refreshReader(this.chapter);
        // If either the book id or the session is missing, only an error message is shown.
        if((EpubReaderOnlineSubChapter.getBookId(this.chapter) != null) && (EpubReaderOnlineSubChapter.getTextLoader(this.chapter) != null)) {
            LivingSession session = EpubReaderOnlineSubChapter.getTextLoader(this.chapter);
            session.userId = EpubReaderOnlineSubChapter.getBookId(this.chapter);
            session.roomId = "1";
            // -2 is the only status treated as not yet available; any other value opens the
            // activity.
            if(session.getLivingStatus() == -2) {
                DialogHelper.showMessage(session.activity, "暂时无法获取直播信息,后台检测中.");
                session.requestLivingInfo();
            }
            else {
                session.openLivingActivity();
            }
        }
        else {
            DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.chapter), "无法发起直播.");
        }
    }
}
