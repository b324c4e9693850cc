/*
 * Stores the error-redo switch state under tk_remove_setting: switching on writes an empty string
 * and switching off writes "1". ErrorRedoSetStateRunnable treats an empty value as on, so reading
 * and writing agree.
 */
package app.listener;

import com.example.stk.ErrorRedoNewActivity;
import com.tools.custom_view.SwitchButtonNew;

import app.reader.ui.PrefsStore;

public class RemoveSettingSwitchListener implements SwitchButtonNew.OnCheckedChangeListener {
    public final ShowMorePopupListener popupListener;

    public RemoveSettingSwitchListener(ShowMorePopupListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew tb, boolean state) {
        if (state) {
            PrefsStore.putLocalJson(ErrorRedoNewActivity.getActivity(popupListener.activity),
                    "tk_remove_setting", "");
        } else {
            PrefsStore.putLocalJson(ErrorRedoNewActivity.getActivity(popupListener.activity),
                    "tk_remove_setting", "1");
        }
    }
}
