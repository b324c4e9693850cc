package app.view.listener;

import com.example.stk.NewHistoryActivity;

/**
 * Back from a paper (request 34): the three record lists are loaded again.
 */
public class ActivityResultRunnable implements Runnable {
    public final NewHistoryActivity activity;

    public ActivityResultRunnable(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchExamRecords();
        activity.loadLocalExercises();
        activity.loadLocalRemembers();
    }
}
