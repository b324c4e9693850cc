/*
 * Switches the history screen to tab 2, the remember list. It highlights that tab's text, greys
 * the exam and exercise tabs, shows only the remember list and sets the empty view from that
 * list's item count.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class NewHistoryTabClickListener implements View.OnClickListener {
    public final NewHistoryActivity activity;

    public NewHistoryTabClickListener(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already current does nothing, so the views are not reset.
        if (NewHistoryActivity.getCurrentTab(activity) != 2) {
            NewHistoryActivity.setCurrentTab(activity, 2);
            // These are packed ARGB colour ints: -49602 marks the active tab and -6710887 the
            // inactive ones.
            NewHistoryActivity.getRememberTab(activity).setTextColor(-49602);
            NewHistoryActivity.getExamTab(activity).setTextColor(-6710887);
            NewHistoryActivity.getExerciseTab(activity).setTextColor(-6710887);
            NewHistoryActivity.getRememberList(activity).setVisibility(View.VISIBLE);
            NewHistoryActivity.getExerciseList(activity).setVisibility(View.GONE);
            NewHistoryActivity.getExamList(activity).setVisibility(View.GONE);
            // There is one empty view, so it is set again for whichever list is now shown: visible
            // at zero items, hidden otherwise.
            if (NewHistoryActivity.getRememberAdapter(activity).getItemCount() <= 0) {
                NewHistoryActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            } else {
                NewHistoryActivity.getEmptyView(activity).setVisibility(View.GONE);
            }
        }
    }
}
