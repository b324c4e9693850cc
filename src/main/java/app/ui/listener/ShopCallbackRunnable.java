package app.ui.listener;

import com.example.stk.BookInfoBaseActivity;

import app.common.TaskStep;
import app.reader.ui.DialogHelper;

/**
 * Run on the background executor by BookInfoBaseActivity.startCallbackTask with the shop's
 * answer: shows its message and, when the code is 1 (done), reloads the page's live state and
 * book information.
 */
public class ShopCallbackRunnable implements TaskStep {
    public final BookInfoBaseActivity activity;
    public final int code;
    public final String message;

    public ShopCallbackRunnable(BookInfoBaseActivity activity, int code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void execute() {
        DialogHelper.showMessage(BookInfoBaseActivity.getHostActivity(activity), message);
        if (code == 1) {
            activity.loadBookDetail();
        }
    }

    @Override
    public void onProgress(int pct) {
    }
}
