package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

import com.solbeno.view.EpubReaderOnlineSubChapter;

/**
 * Hides the left mask while the animation runs; when it ends, shows it again and makes it
 * clickable, so a tap on it or a back press can hide the panel.
 */
public class ViewVisibilityAnimListener implements Animation.AnimationListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ViewVisibilityAnimListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EpubReaderOnlineSubChapter.getLeftMaskView(chapter).setVisibility(View.VISIBLE);
        EpubReaderOnlineSubChapter.getLeftMaskView(chapter).setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        EpubReaderOnlineSubChapter.getLeftMaskView(chapter).setVisibility(View.INVISIBLE);
    }
}
