/*
 * Runnable that refreshes the seek labels. It maps the holder's stored fraction to a chapter
 * through computePagePosition and looks up two texts for that chapter. The first goes into the
 * page number label and the second into the progress label. On an exception the error is printed
 * and the labels keep whatever was already set.
 */
package app.reader.online;

import android.text.TextUtils;
import android.view.View;

import app.reader.ui.BookHelper;
import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ProgressTextUpdater implements Runnable {
    public final ProgressSeekListener holder;
    
    public ProgressTextUpdater(ProgressSeekListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // The chapter count is computed as in ProgressSeekListener, so the labels name the
            // same chapter that release would target.
            float[] position = BookHelper.computePagePosition(ProgressSeekListener.getProgressFraction(this.holder), EpubReaderOnlineSubChapter.getPageClickListeners(this.holder.chapter).get(EpubReaderOnlineSubChapter.getPageClickListeners(this.holder.chapter).size() - 1).progress + 1);
            String[] texts = EpubReaderOnlineSubChapter.getChapterNames(this.holder.chapter, ((int)position[0]));
            // String.valueOf turns a null entry into the text "null" instead of throwing.
            EpubReaderOnlineSubChapter.getPageNumberText2(this.holder.chapter).setText(String.valueOf(texts[0]));
            EpubReaderOnlineSubChapter.getProgressText(this.holder.chapter).setText(String.valueOf(texts[1]));
            // An empty second text hides the progress label.
            if(TextUtils.isEmpty(texts[1])) {
                EpubReaderOnlineSubChapter.getProgressText(this.holder.chapter).setVisibility(View.GONE);
            }
            else {
                EpubReaderOnlineSubChapter.getProgressText(this.holder.chapter).setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
