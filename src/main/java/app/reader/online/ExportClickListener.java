/*
 * On click, dismisses the dialog and leaves the reader. It then opens the book detail page for the
 * chapter's id, so the detail page opens after the reader has exited.
 */
package app.reader.online;

import android.view.View;

import app.common.DisplayUtil;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ExportClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ExportClickListener(EpubReaderOnlineSubChapter innest) {
        this.chapter = innest;
    }

    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.getDialog(this.chapter).dismiss();
        this.chapter.exitReader();
        DisplayUtil.openBookDetail(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getChapterId(this.chapter));
    }
}
