/*
 * Switches the history screen to tab 0, the exam list. It colours the exam tab red and the other
 * two grey, and shows only the exam list. It then sets the empty view from the item count.
 * Clicking while tab 0 is already current does nothing.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class HistoryTabZeroClick implements View.OnClickListener {
    public HistoryTabZeroClick(NewHistoryActivity activity) {
        this.activity = activity;
    }

    public final NewHistoryActivity activity;

    @Override
    public void onClick(View v) {
        if (NewHistoryActivity.getCurrentTab(activity) != 0) {
            NewHistoryActivity.setCurrentTab(activity, 0);
            NewHistoryActivity.getExamTab(activity).setTextColor(0xFFFF3E3E);
            NewHistoryActivity.getExerciseTab(activity).setTextColor(0xFF999999);
            NewHistoryActivity.getRememberTab(activity).setTextColor(0xFF999999);
            NewHistoryActivity.getExamList(activity).setVisibility(View.VISIBLE);
            NewHistoryActivity.getExerciseList(activity).setVisibility(View.GONE);
            NewHistoryActivity.getRememberList(activity).setVisibility(View.GONE);
            // Unlike tab 1, the count comes from the adapter wrapped inside the pager object, not
            // from a direct adapter getter.
            if (NewHistoryActivity.getPager(activity).wrappedAdapter.getItemCount() <= 0) {
                NewHistoryActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            } else {
                NewHistoryActivity.getEmptyView(activity).setVisibility(View.GONE);
            }
        }
    }
}
