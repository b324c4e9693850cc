/*
 * Receives password dialog results for the online EPUB reader. A submitted password is saved for
 * the current book id through the parent listener's activity, and a cancel tells the reader view
 * to stop password input.
 */
package app.listener;

import com.example.stk.EpubReaderOnlineSubChapterActivity;

import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class EpubPasswordCallback implements DialogHelper.PasswordListener {
    public final EpubChapterResponseListener parent;
    public EpubPasswordCallback(EpubChapterResponseListener w) {
        parent = w;
    }
    @Override
    public void onPasswordSubmit(String password) {
        try {
            PrefsStore.savePasswordFor(parent.activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(parent.activity), password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPasswordCancel() {
        EpubReaderOnlineSubChapterActivity.getReaderView(parent.activity).cancelPasswordInput();
    }
}
