package app.listener;

import com.example.stk.NewHistoryActivity;

/**
 * Redraws the row at holder.count in the adapter of the currently selected tab.
 */
public class HistoryRefreshRunnable implements Runnable {
    public final PracticeLoadTask holder;

    public HistoryRefreshRunnable(PracticeLoadTask task) {
        holder = task;
    }

    @Override
    public void run() {
        int currentTab = NewHistoryActivity.getCurrentTab(holder.holder.activity);
        // Tabs 0, 1 and 2 map to the pager, exercise and remember adapters. Any other tab value
        // redraws nothing.
        switch (currentTab) {
            case 0:
                NewHistoryActivity.getPager(holder.holder.activity).notifyItemChanged(holder.count);
                break;
            case 1:
                NewHistoryActivity.getExerciseAdapter(holder.holder.activity).notifyItemChanged(holder.count);
                break;
            case 2:
                NewHistoryActivity.getRememberAdapter(holder.holder.activity).notifyItemChanged(holder.count);
                break;
        }
    }
}
