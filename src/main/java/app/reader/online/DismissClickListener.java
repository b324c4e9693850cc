/*
 * On click, dismisses the chapter's dialog and then refreshes the chapter view, in that order.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class DismissClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public DismissClickListener(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.getDialog(this.chapter).dismiss();
        EpubReaderOnlineSubChapter.refreshView(this.chapter);
    }
}
