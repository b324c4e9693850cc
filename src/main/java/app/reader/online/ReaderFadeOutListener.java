/*
 * Animation listener that clears the menu-visible flag of the chapter only once the fade-out
 * animation has ended; the start and repeat callbacks do nothing.
 */
package app.reader.online;

import android.view.animation.Animation;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ReaderFadeOutListener implements Animation.AnimationListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ReaderFadeOutListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EpubReaderOnlineSubChapter.setMenuVisible(this.chapter, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
