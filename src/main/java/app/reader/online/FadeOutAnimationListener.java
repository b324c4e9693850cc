/*
 * Animation listener that acts only when the animation ends: it makes the toolbar clickable again
 * and hides the reader panel. Start and repeat events are ignored.
 */
package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class FadeOutAnimationListener implements Animation.AnimationListener {
    public final EpubReaderOnlineSubChapter chapter;
    
    public FadeOutAnimationListener(EpubReaderOnlineSubChapter chapter) {
        super();
        this.chapter = chapter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clickability is restored here, at the end, so taps made during the animation do not
        // reach the toolbar through this listener.
        EpubReaderOnlineSubChapter.getToolbarView(this.chapter).setClickable(true);
        // Hiding happens at the end, not the start, so the panel stays visible while it animates.
        EpubReaderOnlineSubChapter.getReaderPanel(this.chapter).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
