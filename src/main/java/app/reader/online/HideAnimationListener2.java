/*
 * Listener for the catalog hide animation. The main view is made invisible when the animation
 * starts. When it ends, the main view's tag is cleared and the catalog is removed from layout.
 */
package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class HideAnimationListener2 implements Animation.AnimationListener {
    public final EpubReaderOnlineSubChapter chapter;

    public HideAnimationListener2(EpubReaderOnlineSubChapter _chapter) {
        this.chapter = _chapter;
    }

    @Override
    public void onAnimationStart(Animation animation1) {
        EpubReaderOnlineSubChapter.getMainView(chapter).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the tag lets CatalogDragListener accept drags again, since it ignores them
        // while a tag is set.
        EpubReaderOnlineSubChapter.getMainView(chapter).setTag((Object) null);
        EpubReaderOnlineSubChapter.getCatalogView(chapter).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
