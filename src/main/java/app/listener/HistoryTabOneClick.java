/*
 * Switches the history screen to tab 1, the exercise list. It colours that tab red and the exam
 * and remember tabs grey, and shows only the exercise list. It shows the empty view when the
 * exercise adapter has no items. Clicking while tab 1 is already current does nothing.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class HistoryTabOneClick implements View.OnClickListener {
    public HistoryTabOneClick(NewHistoryActivity activity) {
        this.activity = activity;
    }

    public final NewHistoryActivity activity;

    @Override
    public void onClick(View v) {
        if (NewHistoryActivity.getCurrentTab(activity) != 1) {
            NewHistoryActivity.setCurrentTab(activity, 1);
            NewHistoryActivity.getExerciseTab(activity).setTextColor(0xFFFF3E3E);
            NewHistoryActivity.getExamTab(activity).setTextColor(0xFF999999);
            NewHistoryActivity.getRememberTab(activity).setTextColor(0xFF999999);
            NewHistoryActivity.getExerciseList(activity).setVisibility(View.VISIBLE);
            NewHistoryActivity.getExamList(activity).setVisibility(View.GONE);
            NewHistoryActivity.getRememberList(activity).setVisibility(View.GONE);
            // The empty view is shared by all three lists, so its visibility is set again on every
            // switch; a count of 0 or less shows it.
            if (NewHistoryActivity.getExerciseAdapter(activity).getItemCount() <= 0) {
                NewHistoryActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            } else {
                NewHistoryActivity.getEmptyView(activity).setVisibility(View.GONE);
            }
        }
    }
}
