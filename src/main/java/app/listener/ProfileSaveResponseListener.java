/*
 * Volley listener for a profile save request. It strips a BOM from the reply. When "result"
 * appears after the first character and the status is "1", it stores the avatarPath value through
 * PrefsStore.saveNickname. Any other status shows a failure message, and a reply without "result"
 * is ignored.
 */
package app.listener;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.example.stk.EditDataActivity;

public class ProfileSaveResponseListener implements Response.Listener {
    public final String avatarPath;

    public ProfileSaveResponseListener(EditDataActivity activity, String avatarPath) {
        this.activity = activity;
        this.avatarPath = avatarPath;
    }

    public final EditDataActivity activity;

    @Override
    public void onResponse(Object result) {
        String avatarResult = JsonParser.removeBom((String) result);
        if (avatarResult != null && avatarResult.indexOf("result") > 0) {
            String[] rs = JsonParser.parseResultStatus(avatarResult);
            if (rs[0].equals("1")) {
                PrefsStore.saveNickname(EditDataActivity.getActivity(activity), avatarPath);
            } else {
                DialogHelper.showMessage(EditDataActivity.getActivity(activity), "保存失败,请稍后重试");
            }
        }
    }
}
