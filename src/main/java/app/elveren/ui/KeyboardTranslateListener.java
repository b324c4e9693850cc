/*
 * Slides a panel up with a TranslateAnimation when the soft keyboard opens, by just enough to keep
 * the anchor view 16 dp above the keyboard, and slides it back when the keyboard closes. The
 * layout keeps the last covered height as its base height and the applied shift as its prev
 * height. The closing animation reads the prev height as its start offset. The panel's tag must be
 * null or a Boolean; true means the panel is shifted.
 */
package app.elveren.ui;

import app.common.DisplayUtil;
import app.reader.ui.ResultCodes;
import app.reader.anim.TextUtils2;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.tools.custom_view.CustomRelativeLayout;

public class KeyboardTranslateListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CustomRelativeLayout layout;
    public final View anchor;
    public final View panel;

    public KeyboardTranslateListener(CustomRelativeLayout cl, View v, View p) {
        this.layout = cl;
        this.anchor = v;
        this.panel = p;
    }


    @Override
    public void onGlobalLayout() {

        Rect visibleRect = new Rect();
        ((Activity)CustomRelativeLayout.getHostContext(layout)).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        int currentHeight = ((Activity)CustomRelativeLayout.getHostContext(layout)).getWindow().getDecorView().getRootView().getHeight()
                - visibleRect.bottom;


        String currentLog = "" + currentHeight;
        try{
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        }catch(Exception e){

        }

        // A layout pass with the same covered height as the last one returns here, so the
        // animation is not restarted on every layout.
        if (CustomRelativeLayout.getBaseHeight(layout) == currentHeight)
            return;
        CustomRelativeLayout.setBaseHeight(layout,  currentHeight);

        // More than 200 px covered counts as an open keyboard.
        if (currentHeight > 200) {
            int[] itemLocation = new int[2];
            anchor.getLocationInWindow(itemLocation);
            int top = itemLocation[1];
            // y is how far the anchor's bottom reaches below the visible area: with top 1150,
            // height 100 and a visible bottom of 1200, y = 50, and adding 16 dp (48 px) gives a
            // shift of 98.
            int y = top + anchor.getMeasuredHeight() - visibleRect.bottom;
            CustomRelativeLayout.setPrevHeight(layout, y + DisplayUtil.dip2px(CustomRelativeLayout.getHostContext(this.layout),16.0f));

            currentLog = "" + CustomRelativeLayout.getPrevHeight(layout);
            try{
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            }catch(Exception e){

            }
            // The panel slides only when the shift is positive and it is not already shifted; an
            // anchor already clear of the keyboard gives a shift of 0 or less.
            if (CustomRelativeLayout.getPrevHeight(layout) > 0 && (panel.getTag() == null || ((boolean) panel.getTag()) == false)) {
                Animation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -CustomRelativeLayout.getPrevHeight(layout));
                // fillAfter keeps the panel drawn at its shifted position after the animation
                // ends.
                anim.setFillAfter(true);
                anim.setDuration(200);
                anim.setInterpolator(new LinearInterpolator());
                anim.setAnimationListener(CustomRelativeLayout.getShowAnimationListener(layout));
                panel.startAnimation(anim);
                panel.setTag(true);
            }
        } else {
            TextUtils2.newBuilderFrom("").append(CustomRelativeLayout.getPrevHeight(layout)).toString();
            try{
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            }catch(Exception e){

            }
            // The panel slides back only if it is marked as shifted, starting from the stored
            // shift.
            if (panel.getTag() != null && ((boolean) panel.getTag()) == true) {
                Animation anim2 = new TranslateAnimation(0.0f, 0.0f, -CustomRelativeLayout.getPrevHeight(layout), 0.0f);
                anim2.setFillAfter(true);
                anim2.setDuration(200);
                anim2.setInterpolator(new LinearInterpolator());
                anim2.setAnimationListener(CustomRelativeLayout.getHideAnimationListener(layout));
                panel.startAnimation(anim2);
                panel.setTag(false);
                // The shift is reset only after the animation has read it as its start offset.
                CustomRelativeLayout.setPrevHeight(layout, 0);
            }
        }
    }
}
