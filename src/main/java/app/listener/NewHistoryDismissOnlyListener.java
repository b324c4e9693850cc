/*
 * Dialog button handler that only dismisses the history activity's dialog, reached through the
 * stored click listener's adapter.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class NewHistoryDismissOnlyListener implements View.OnClickListener {
    public final HistoryPaperClickListener wrapper;

    public NewHistoryDismissOnlyListener(HistoryPaperClickListener historyPaperClickListener) {
        this.wrapper = historyPaperClickListener;
    }

    @Override
    public void onClick(View v) {
        NewHistoryActivity.getDialog(wrapper.adapter.activity).dismiss();
    }
}
