package app.player;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

public class UserTagAnimatorListener implements Animator.AnimatorListener {
    public UserTagAnimatorListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 滚动结束后清除标记，下一次进度刷新时重新显示
        TextView userTagText = VideoPlayerController.getUserTagText(owner);
        userTagText.setVisibility(View.GONE);
        userTagText.setTag(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
