/*
 * Runnable that replaces the text of NewHistoryActivity's loading dialog with the stored message.
 * The dialog must exist when it runs, because it is not null-checked.
 */
package app.listener;

import com.example.stk.NewHistoryActivity;

public class NewHistoryRunnable implements Runnable {
    public final NewHistoryActivity activity;
    public final String message;

    public NewHistoryRunnable(NewHistoryActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        NewHistoryActivity.getLoadingDialog(this.activity).setMessage(this.message);
    }
}
