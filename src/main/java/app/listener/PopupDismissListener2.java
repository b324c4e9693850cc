/*
 * Dismiss listener for the popup built by ShowMorePopupListener; when the popup closes it hides
 * the mask view that was made visible when the popup was shown.
 */
package app.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.example.stk.ErrorRedoNewActivity;

/**
 * Hides mask view when popup is dismissed.
 */
public class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final ShowMorePopupListener holder;

    public PopupDismissListener2(ShowMorePopupListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        ErrorRedoNewActivity.getMaskView(holder.activity).setVisibility(View.GONE);
    }
}
