/*
 * Dialog button handler that first dismisses the history dialog and then clicks the row's action
 * text. The row's own action therefore runs after the dialog is gone.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class NewHistoryDismissListener2 implements View.OnClickListener {
    public final HistoryPaperClickListener wrapper;

    public NewHistoryDismissListener2(HistoryPaperClickListener historyPaperClickListener) {
        this.wrapper = historyPaperClickListener;
    }

    @Override
    public void onClick(View v) {
        NewHistoryActivity.getDialog(wrapper.adapter.activity).dismiss();
        wrapper.holder.actionText.performClick();
    }
}
