package app.listener;

import android.view.View;
import android.view.animation.Animation;

import com.example.stk.QTBookActivity;
import com.shengcai.kqyx.R;

public class QTBookAnimListener implements Animation.AnimationListener {
    public final QTBookActivity activity;

    public QTBookAnimListener(QTBookActivity instance) {
        activity = instance;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The background turns transparent as soon as the animation starts.
        QTBookActivity.getVideoOutBg(activity).setBackgroundResource(R.color.transparent);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The video dialog is hidden only when the animation ends, so it stays visible while the
        // animation runs.
        QTBookActivity.getVideoDialog(activity).setVisibility(View.GONE);
    }
}
