/*
 * Click handler that only forwards to EpubReaderOnlineSubChapter.invokeHideMorePanel for the
 * chapter view it was created with.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class SubChapterClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    public SubChapterClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onClick(View view) {
        EpubReaderOnlineSubChapter.invokeHideMorePanel(this.chapter);
    }
}
