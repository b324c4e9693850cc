/*
 * Runnable that hides the reader's second bottom bar by setting it GONE when it is visible; any
 * exception is printed and swallowed, so the caller is never interrupted.
 */
package app.reader.online;

import android.view.View;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ViewHideTask implements Runnable {

    public final EpubReaderOnlineSubChapter chapter;

    public ViewHideTask(EpubReaderOnlineSubChapter is) {
        this.chapter = is;
    }

    @Override
    public void run() {
        try {
            if (EpubReaderOnlineSubChapter.getBottomBar2(this.chapter).getVisibility() == View.VISIBLE) {
                EpubReaderOnlineSubChapter.getBottomBar2(this.chapter).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
