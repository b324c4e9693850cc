/*
 * Animation whose frames are all handled by the refresh view's footer routine. It forwards each
 * interpolated time and uses no Transformation.
 */
package app.ptr.anim;

import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tools.pull_to_refresh.PullToRefreshView;

public class PullFooterAnimation extends Animation {
    public final PullToRefreshView refreshView;

    public PullFooterAnimation(PullToRefreshView refreshView) {
        super();
        this.refreshView = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
        // The Transformation is ignored; all movement comes from the static helper.
        PullToRefreshView.applyFooterAnimation(refreshView, interpolatedTime);
    }
}
