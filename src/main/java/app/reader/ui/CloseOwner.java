package app.reader.ui;

import java.util.ArrayList;

/**
 * Result of ActivityCloser.requestPermission: passes it on, and on a refusal shows the request's
 * message with the way to the app's settings (ExitCallback).
 */
public class CloseOwner implements ResultCallback {
    public final ActivityCloser state;
    public final ResultCallback callback;

    public CloseOwner(ActivityCloser state, ResultCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.onFinished();
    }

    @Override
    public void onSelected(ArrayList<String> keys, ArrayList<String> values) {
        // DialogHelper reports the positive button as onCancel and the negative one as onConfirm.
        DialogHelper.showSpannedAlertDialog(state.activity, "权限获取失败", ActivityCloser.toSpanned(state.message),
                "取消", "去设置", new ExitCallback(this));
        callback.onSelected(keys, values);
    }
}
