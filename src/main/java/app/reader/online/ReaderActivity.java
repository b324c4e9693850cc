package app.reader.online;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * The search key of the keyboard in the search bar: searches the keyword in the active tab.
 */
public class ReaderActivity implements TextView.OnEditorActionListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ReaderActivity(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            EpubReaderOnlineSubChapter.startSearch(this.chapter);
            return true;
        }
        return false;
    }
}
