/*
 * Animates the book detail image sideways by reposting itself. Each run moves animateImage by 2dp,
 * to the right while the detail is loaded and to the left otherwise. The activity's marquee
 * runnable is posted again after 10 ms until the image reaches its bound.
 */
package app.listener;

import com.example.stk.BookInfoBaseActivity;

import app.common.DisplayUtil;

/**
 * 书籍介绍跑马灯效果Runnable类
 */
public class MarqueeScrollRunnable implements Runnable {
    public final BookInfoBaseActivity activity;

    public MarqueeScrollRunnable(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            float translationX = activity.animateImage.getTranslationX();
            if (BookInfoBaseActivity.isDetailLoaded(activity)) {
                float targetUpY = translationX + DisplayUtil.dip2px(BookInfoBaseActivity.getHostActivity(activity), 2);
                // Stops rescheduling once the next offset would pass the image width. For example,
                // with a 300 px width and a 6 px step, offset 294 moves to 300, while offset 298
                // stops.
                if (targetUpY <= activity.animateImage.getWidth()) {
                    activity.animateImage.setTranslationX(targetUpY);
                    activity.animateImage.postDelayed(BookInfoBaseActivity.getMarqueeRunnable(activity), 10L);
                }
            } else {
                float targetDownY = translationX - DisplayUtil.dip2px(BookInfoBaseActivity.getHostActivity(activity), 2);
                // Moving left stops before the offset would reach 0 or below, so the image stays
                // at its last positive offset.
                if (targetDownY > 0) {
                    activity.animateImage.setTranslationX(targetDownY);
                    activity.animateImage.postDelayed(BookInfoBaseActivity.getMarqueeRunnable(activity), 10L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
