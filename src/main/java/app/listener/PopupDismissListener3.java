package app.listener;

import android.widget.PopupWindow;

import com.example.stk.MainActivity;

/**
 * 弹出框隐藏执行的操作
 */
public class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    /**
     * The activity argument is not kept, and dismissing the popup has no side effect here.
     */
    public PopupDismissListener3(MainActivity instance) {
    }

    @Override
    public void onDismiss() {
    }
}
