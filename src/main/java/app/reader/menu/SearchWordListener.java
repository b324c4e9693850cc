/*
 * Click handler that turns the popup's selected text into a reader search. It rejects blank
 * selections with a prompt and closes the text selector and settings panel. It then fills the
 * search box with the trimmed text and searches either the loaded content or the whole book.
 */
package app.reader.menu;

import app.reader.ui.DialogHelper;
import app.reader.online.ReaderItemCallback;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * 关键词搜索监听器。
 * <p>
 * 用选中的文字打开阅读器的搜索栏并开始搜索。
 */
public class SearchWordListener implements View.OnClickListener {

    public final SelectionPopup reader;

    public SearchWordListener(SelectionPopup selectionPopup) {
        reader = selectionPopup;
    }

    @Override
    public void onClick(View view) {
        // Null, empty or whitespace-only text, such as two spaces, stops here with a prompt, so
        // the trim() below never runs on null.
        if (reader.note.text == null || reader.note.text.trim().length() <= 0) {
            DialogHelper.showMessage(reader.activity, "请选中关键词");
            return;
        }
        ReaderItemCallback callback = (ReaderItemCallback) reader.callback;
        // The keyword is trimmed, so a selection like " word " is searched as "word".
        String keyword = reader.note.text.trim();
        EpubReaderOnlineSubChapter.getTextSelector(callback.chapter).hide();
        EpubReaderOnlineSubChapter.refreshReader(callback.chapter);
        EpubReaderOnlineSubChapter.hideSettingPanel(callback.chapter);
        // 显示搜索栏并填入关键词
        EpubReaderOnlineSubChapter.getSearchLayout(callback.chapter).setVisibility(View.VISIBLE);
        EpubReaderOnlineSubChapter.getSearchEdit(callback.chapter).setText(keyword);
        // The readiness check decides the scope: current content when ready, otherwise the whole
        // book.
        if (EpubReaderOnlineSubChapter.invokeIsContentReady(callback.chapter)) {
            EpubReaderOnlineSubChapter.startSearch(callback.chapter);
        } else {
            EpubReaderOnlineSubChapter.searchWholeBook(callback.chapter);
        }
    }
}
