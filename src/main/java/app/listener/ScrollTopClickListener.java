/*
 * Scrolls the book web view back to the top on a double tap, using the last-click time stored on
 * the activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookWebActivity;

/**
 * 页面滚动点击监听器，用于实现双击滚动到顶部的功能
 */
public class ScrollTopClickListener implements View.OnClickListener {
    public final BookWebActivity activity;

    public ScrollTopClickListener(BookWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 如果上次点击在200ms内则认为是连续点击
        if (System.currentTimeMillis() - BookWebActivity.getLastTime(activity) < 200L) {
            // Resetting the time to 0 makes a third quick tap start a new pair instead of
            // scrolling again.
            BookWebActivity.setLastTime(activity, 0L);
            BookWebActivity.getWebView(activity).scrollTo(0, 0);
        } else {
            BookWebActivity.setLastTime(activity, System.currentTimeMillis());
        }
    }
}
