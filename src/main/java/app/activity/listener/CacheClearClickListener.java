package app.activity.listener;

import android.view.View;

import com.example.stk.SettingActivity;

import app.listener.ClearCacheClickListener;
import app.reader.ui.ActionCallback;
import app.reader.ui.DialogHelper;

/**
 * Cache row of the settings screen: asks first, and on confirm ClearCacheClickListener clears the
 * caches.
 */
public class CacheClearClickListener implements View.OnClickListener, ActionCallback {
    public final SettingActivity activity;

    public CacheClearClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.setDialog(activity, DialogHelper.showAlertDialog(SettingActivity.getHostActivity(activity),
                "温馨提示", "确定要清除缓存吗？", "确定", "取消", this));
    }

    @Override
    public void onConfirm() {
        new ClearCacheClickListener(this).onClick(null);
    }

    @Override
    public void onCancel() {
    }
}
