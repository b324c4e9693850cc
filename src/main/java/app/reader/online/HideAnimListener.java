/*
 * Animation callbacks for hiding the bottom panel. The left mask turns invisible at the start; at
 * the end it becomes clickable, and the panel is set to GONE.
 */
package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class HideAnimListener implements Animation.AnimationListener {
    public final EpubReaderOnlineSubChapter chapter;

    public HideAnimListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        EpubReaderOnlineSubChapter.getLeftMaskView(chapter).setClickable(true);
        // GONE, unlike INVISIBLE, also frees the panel's layout space.
        EpubReaderOnlineSubChapter.getBottomPanel(chapter).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        EpubReaderOnlineSubChapter.getLeftMaskView(chapter).setVisibility(View.INVISIBLE);
    }
}
