/*
 * Listener for a show animation that keeps the main view invisible while the animation runs and
 * makes it visible when it ends.
 */
package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class ShowAnimationListener implements Animation.AnimationListener {
    public final EpubReaderOnlineSubChapter chapter;
    public ShowAnimationListener(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }
    @Override
    public void onAnimationStart(Animation animation) {
        // Unlike HideAnimationListener2, this listener leaves the main view's tag and the
        // catalog's visibility unchanged.
        EpubReaderOnlineSubChapter.getMainView(this.chapter).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        EpubReaderOnlineSubChapter.getMainView(this.chapter).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
