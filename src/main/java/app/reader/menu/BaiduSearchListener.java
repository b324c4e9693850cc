/*
 * Click handler that opens a mobile web search for the popup note's text, reading the activity and
 * the text from the shared selection popup at click time.
 */
package app.reader.menu;

import app.common.DisplayUtil;

import android.view.View;

/**
 * 百度搜索监听器。
 * <p>
 * 用百度搜索选中的文字。
 */
public class BaiduSearchListener implements View.OnClickListener {

    public final SelectionPopup reader;

    public BaiduSearchListener(SelectionPopup selectionPopup) {
        reader = selectionPopup;
    }

    @Override
    public void onClick(View view) {
        DisplayUtil.openWebPage(reader.activity, "http://m.baidu.com/s?word=" + reader.note.text, "");
    }
}
