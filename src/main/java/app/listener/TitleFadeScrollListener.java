/*
 * Fades the back-to-top image in or out over 200 ms as the scroll view moves past one screen
 * height. Scrolling down at or beyond that height shows the image, and scrolling up at or above it
 * hides it. scrollState keeps the last direction, so an animation starts only when the direction
 * changes, not on every scroll event.
 */
package app.listener;

import android.animation.ObjectAnimator;
import android.content.Context;

import com.example.stk.BookInfoBaseActivity;
import com.tools.custom_view.ObservableScrollView;
import com.tools.util.ToolsUtil;

public class TitleFadeScrollListener implements ObservableScrollView.OnScrollListener {

    // 1 = faded in, -1 = faded out, 0 = no change yet
    public int scrollState;

    public final BookInfoBaseActivity activity;

    public TitleFadeScrollListener(BookInfoBaseActivity activity) {
        this.activity = activity;
        scrollState = 0;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        try {

            int currentState;

            // For example, with a 1920 px screen height, t = 2000, oldt = 1990 and alpha 0 give
            // state 1. Then t = 1500, oldt = 1510 and alpha 1 give -1, while equal t and oldt give
            // 0.
            if (ToolsUtil.getScreenSize((Context) BookInfoBaseActivity.getHostActivity(activity))[1] <= t &&
                    t > oldt && activity.backTopImage.getAlpha() != 1) {
                currentState = 1;
            } else if (ToolsUtil.getScreenSize((Context) BookInfoBaseActivity.getHostActivity(activity))[1] >= t &&
                    t < oldt && activity.backTopImage.getAlpha() != 0) {
                currentState = -1;
            } else {
                currentState = 0;
            }

            if (scrollState != currentState && currentState != 0) {

                scrollState = currentState;

                ObjectAnimator hideAnim = ObjectAnimator.ofFloat(activity.backTopImage, "alpha", activity.backTopImage.getAlpha(), 0).setDuration(200);
                ObjectAnimator showAnim = ObjectAnimator.ofFloat(activity.backTopImage, "alpha", activity.backTopImage.getAlpha(), 1).setDuration(200);

                ObjectAnimator anim = currentState == 1 ? showAnim : hideAnim;

                anim.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
