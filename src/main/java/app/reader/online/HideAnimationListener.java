/*
 * Animation listener that, when a hide animation ends, marks the chapter view's menu as hidden and
 * removes its bottom sheet from layout; start and repeat events do nothing.
 */
package app.reader.online;

import android.view.View;
import android.view.animation.Animation;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class HideAnimationListener implements Animation.AnimationListener {
   public final EpubReaderOnlineSubChapter chapter;

   public HideAnimationListener(EpubReaderOnlineSubChapter chapter) {
      this.chapter = chapter;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // Done on end rather than start so the sheet stays on screen while the fade plays; GONE also
      // frees its layout space.
      EpubReaderOnlineSubChapter.setMenuVisible(this.chapter, false);
      EpubReaderOnlineSubChapter.getBottomSheetView(this.chapter).setVisibility(View.GONE);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }
}
