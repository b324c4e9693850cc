/*
 * Turns a long press on a row into a click on that row's delete button.
 */
package app.listener;

import android.view.View;

import com.example.stk.HideActivity;

public class HideLongClickListener implements View.OnLongClickListener {
    public final HideActivity.ViewHolder holder;

    public HideLongClickListener(HideActivity.ProductAdapter Product, HideActivity.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.deleteButton.performClick();
        // Returns false, reporting the long press as not consumed.
        return false;
    }
}
