package app.listener;

import com.example.stk.ErrorRedoNewActivity;

import app.reader.ui.DialogHelper;

/**
 * After importing wrong answers from the practice records: the loading dialog closes, the list
 * is read again and the number imported shows.
 */
public class SyncResultRunnable implements Runnable {
    public final ImportTask task;
    public final int count;

    public SyncResultRunnable(ImportTask task, int count) {
        this.task = task;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            ErrorRedoNewActivity activity = task.parent.parent.owner.activity;
            if (ErrorRedoNewActivity.getDialog(activity) != null && ErrorRedoNewActivity.getDialog(activity).isShowing()) {
                ErrorRedoNewActivity.getDialog(activity).dismiss();
            }
            ErrorRedoNewActivity.reloadQuestions(activity);
            DialogHelper.showMessage(ErrorRedoNewActivity.getActivity(activity), "已导入" + count + "道错题");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
