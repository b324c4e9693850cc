/*
 * Handles the end of a hide animation in CameraActivity by re-enabling the focus rectangle view
 * and making it invisible. Start and repeat events are ignored.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.example.stk.CameraActivity;

public class ButtonHideAnimationListener implements Animation.AnimationListener
{
    public final CameraActivity activity;

    public ButtonHideAnimationListener(CameraActivity outer)
    {
        this.activity = outer;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // INVISIBLE keeps the view's layout space, unlike GONE, so the surrounding layout does not
        // shift when the rectangle hides.
        CameraActivity.getFocusRect(activity).setEnabled(true);
        CameraActivity.getFocusRect(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        // no action on animation repeat
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // no action on animation start
    }
}
