/*
 * Answers the password dialog for an online EPUB sub-chapter. A submitted password is saved in
 * PrefsStore under the book's id; a cancel tells the reader view to cancel password input.
 */
package app.listener;

import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import com.example.stk.EpubReaderOnlineSubChapterActivity;

/**
 * EPUB子章节回调
 */
public class EpubSubChapterCallback implements DialogHelper.PasswordListener {

    public final EpubChapterResponseListener wrapper;

    public EpubSubChapterCallback(EpubChapterResponseListener wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onPasswordSubmit(String passWord) {
        try {
            // A failure while saving is only printed, and the dialog flow goes on as if the
            // password had been stored.
            PrefsStore.savePasswordFor(wrapper.activity.activity, EpubReaderOnlineSubChapterActivity.getBookId(wrapper.activity), passWord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPasswordCancel() {
        EpubReaderOnlineSubChapterActivity.getReaderView(wrapper.activity).cancelPasswordInput();
    }
}
