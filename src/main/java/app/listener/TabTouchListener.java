/*
 * Chooses how a product row scrolls when the finger is lifted, based on where the delete button
 * sits on screen.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.example.stk.HideActivity;
import com.tools.bean.MyProductBean;

/**
 * Touch listener for the item views of HideActivity.ProductAdapter. On
 * release it decides which way the item is scrolled.
 */
public class TabTouchListener implements View.OnTouchListener {
    public final HideActivity.ProductAdapter holder;
    public final HideActivity.ViewHolder viewHolder;
    public final MyProductBean product;
    public TabTouchListener(HideActivity.ProductAdapter adapter, HideActivity.ViewHolder holder, MyProductBean bean) {
        this.holder = adapter;
        this.viewHolder = holder;
        this.product = bean;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			// X is the delete button's left edge on screen, and mWidth is half the width of the
			// button in the view's tagged holder. With screenWidth 1080 and a 200 px button,
			// mWidth is 100. X 1000 gives 80, under 100, so the row scrolls back; X 900 gives 180,
			// so ScrollShowRunnable runs. Either runnable is posted 20 ms later.
			int[] location = new int[2];
            viewHolder.deleteButton.getLocationOnScreen(location);
			int X = location[0];
			HideActivity.ViewHolder holder = (HideActivity.ViewHolder) view.getTag();
			int mWidth = holder.deleteButton.getWidth() / 2;

			if ((this.holder.screenWidth - X) < mWidth) {
				// 贴近右边，滑回图书显示删除图标
                view.postDelayed(new DeleteShowScrollBackRunnable(this, X), 20);
			} else {
				// 滑到图书占反面
                view.postDelayed(new ScrollShowRunnable(this, X), 20);
			}
		}
		// Returning false leaves every event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
