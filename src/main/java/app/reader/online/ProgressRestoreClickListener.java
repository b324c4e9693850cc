/*
 * Returns the reader to the position saved in pageMatrices slot 0, but only once a chapter jump
 * has also left a target in slot 1.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ProgressRestoreClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    public ProgressRestoreClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onClick(View view) {
        try {
            if (EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(1) == null) {
                return;
            }
            if (EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(0) == null) {
                return;
            }

            float[] progress = EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).get(0);
            // Clearing slot 1 makes a second tap return early; slot 0 is kept, and the menu button
            // is disabled and animating is set before the scroll starts.
            EpubReaderOnlineSubChapter.getPageMatrices(this.chapter).put(1, null);
            EpubReaderOnlineSubChapter.setAnimating(this.chapter, true);
            EpubReaderOnlineSubChapter.getMenuButton(this.chapter).setEnabled(false);
            EpubReaderOnlineSubChapter.scrollItemTo(this.chapter, (int) progress[0], progress[1]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
