/*
 * Dismisses the chapter's dialog on click, with no further action.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class PopupDismissListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public PopupDismissListener(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.getDialog(this.chapter).dismiss();
    }
}
