/*
 * Closes the history activity's dialog, then calls performClick on the item's action text, so the
 * dialog button repeats the row's own action.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class NewHistoryClickListener implements View.OnClickListener {
    public final HistoryItemClickListener holder;

    public NewHistoryClickListener(HistoryItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NewHistoryActivity.getDialog(holder.owner.activity).dismiss();
        holder.itemHolder.actionText.performClick();
    }
}
