/*
 * Click handler that exits the reader unless the appraise-dialog check, given the activity and the
 * chapter's last tap time, returns true, in which case exitReader is skipped.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

/**
 * 退出阅读器的点击监听器。
 */
public class ReaderClickListener implements View.OnClickListener {

    public final EpubReaderOnlineSubChapter chapter;

    public ReaderClickListener(EpubReaderOnlineSubChapter epubReaderOnlineSubChapter) {
        chapter = epubReaderOnlineSubChapter;
    }

    @Override
    public void onClick(View view) {
        if (ToolsUtil.checkAppraiseDialog(EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getLastTapTime(chapter))) {
            return;
        }
        chapter.exitReader();
    }
}
