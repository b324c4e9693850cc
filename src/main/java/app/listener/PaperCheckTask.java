/*
 * Runnable that sets the paper's collect checkbox from a status string. "1" checks it and "0"
 * unchecks it; any other value, including null, leaves it as it is.
 */
package app.listener;

import com.example.stk.PaperActivity;

/**
 * 根据状态值更新收藏复选框
 */
public class PaperCheckTask implements Runnable {

    public final PaperActivity activity;

    public final String value;

    public PaperCheckTask(PaperActivity activity, String value) {
        super();
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            if ("1".equals(value)) {
                activity.collectCheckBox.setChecked(true);
            } else if ("0".equals(value)) {
                activity.collectCheckBox.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
