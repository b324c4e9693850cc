/*
 * Keeps an anchored view above the soft keyboard by animating the target's translationY. On each
 * layout, the map turns the layout's anchor view into the view that must stay visible. While the
 * keyboard is open, the target is shifted so that view's bottom sits 16 dp above the keyboard;
 * once the keyboard closes, it is animated back to 0. The target's tag holds the anchor being
 * handled; a null tag means the target is not shifted. Everything runs inside a try, so failures
 * are only logged.
 */
package app.elveren.ui;

import app.common.DisplayUtil;
import app.reader.ui.ResultCodes;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tools.custom_view.CustomRelativeLayout;

import java.util.Map;

public class KeyboardOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CustomRelativeLayout layout;
    public final View target;
    public final Map viewMap;

    public KeyboardOffsetListener(CustomRelativeLayout cl, View target, Map map) {
        this.layout = cl;
        this.target = target;
        this.viewMap = map;
    }

    @Override
    public void onGlobalLayout() {

        try {
            // On the first pass, while either stored bound is still 0, the target's top and bottom
            // are recorded as the layout's visible bounds.
            if (CustomRelativeLayout.getVisibleTop(layout) == 0 || CustomRelativeLayout.getVisibleBottom(layout) == 0) {
                CustomRelativeLayout.setVisibleTop(layout, this.target.getTop());
                CustomRelativeLayout.setVisibleBottom(layout, this.target.getBottom());
            }

            Rect visibleRect = new Rect();
            ((Activity)CustomRelativeLayout.getHostContext(this.layout)).getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
            // The covered height is the root view height minus the visible bottom of the window.
            int currentHeight = ((Activity)CustomRelativeLayout.getHostContext(this.layout)).getWindow().getDecorView().getRootView().getHeight()
                    - visibleRect.bottom;

            String currentLog = "" + currentHeight;

            try{
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            }catch(Exception e){

            }

            // More than 200 px covered counts as an open keyboard; a smaller gap counts as closed.
            if (currentHeight > 200) {
                // If the anchor is not a key in the map, this gives null, and the call below
                // throws into the outer catch.
                View anchorView = (View)this.viewMap.get(CustomRelativeLayout.getAnchorView(layout));
                int[] itemLocation = new int[2];
                anchorView.getLocationInWindow(itemLocation);
                int top = itemLocation[1];
                // Because the in-window position already includes the current shift, subtracting
                // translationY gives the total shift needed from rest. With translation 0, top
                // 1100, height 100, 16 dp of 48 px and a visible bottom of 1200, y = -100 + 100 +
                // 48 = 48. On the next pass (top 1052, translation -48), y is again 48, so the
                // result is stable.
                float y = (top - visibleRect.bottom) + anchorView.getMeasuredHeight() + DisplayUtil.dip2px(CustomRelativeLayout.getHostContext(this.layout), 16.0f)
                        - target.getTranslationY();

                currentLog = "" + y;
                try{
                    int code10 = ResultCodes.CODE_10;
                    int code11 = ResultCodes.CODE_11;
                }catch(Exception e){

                }

                // When y drops below the current translation, the anchor already clears the
                // keyboard, so y becomes 0 and the target returns toward rest.
                if (target.getTranslationY() - y > 0) {
                    y = 0.0f;
                }

                // The target animates only when it is already shifted or now needs a shift. A
                // target at rest that needs nothing returns here, before its tag is set.
                if (this.target.getTranslationY() < 0 || y > 0) {
                    try {
                        target.clearAnimation();
                        // Each animation starts from the current translation, so the shift
                        // continues smoothly from wherever the target is.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", this.target.getTranslationY(), -y);
                        anim.setDuration(200);
                        anim.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    return;
                }

                // The tag records the anchor, which tells the closing branch that the target was
                // shifted.
                if (target.getTag() != null && anchorView == target.getTag()) {
                    return;
                }
                target.setTag(anchorView);
            } else {
                //键盘收起
                if (target.getTag() != null) {
                    // This runs only when the tag is set: the target animates back to 0 and the
                    // tag is cleared, so later layouts with the keyboard closed do nothing.
                    try {
                        target.clearAnimation();
                        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), 0);
                        anim.setDuration(200);
                        anim.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    target.setTag(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
