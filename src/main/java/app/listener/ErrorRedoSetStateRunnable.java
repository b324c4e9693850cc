/*
 * Sets the error-redo screen's switch from the stored tk_remove_setting value. The switch is set
 * on when the value is empty or null, and off for any other value.
 */
package app.listener;

import android.text.TextUtils;

import com.example.stk.ErrorRedoNewActivity;

import app.reader.ui.PrefsStore;

public class ErrorRedoSetStateRunnable implements Runnable {
    public final ShowMorePopupListener holder;

    public ErrorRedoSetStateRunnable(ShowMorePopupListener h) {
        this.holder = h;
    }

    @Override
    public void run() {
        String removeSetting = PrefsStore.getLocalJson(
                ErrorRedoNewActivity.getActivity(holder.activity), "tk_remove_setting");
        ErrorRedoNewActivity.getSwitchButton(holder.activity).setState(
                TextUtils.isEmpty(removeSetting));
    }
}
