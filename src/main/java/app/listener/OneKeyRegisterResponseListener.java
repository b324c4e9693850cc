/*
 * Handles the one-key register response. It closes the loading dialog, strips the BOM and parses
 * the body into a UserBean. A null bean or a run number other than 1 only shows a failure message.
 * On success, it stores a tourist login with open type "3" and the constructor's openId. It then
 * saves the user key, ids, nickname, friend id and head picture through PrefsStore. Finally it
 * notifies the "sc_new_download" URI, sets RESULT_OK and finishes.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.MainActivity;
import com.example.stk.OneKeyRegisterActivity;
import com.tools.bean.UserBean;
import com.tools.util.MyContentProvider;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

public class OneKeyRegisterResponseListener implements Response.Listener {
    public final OneKeyRegisterActivity activity;
    /**
     * Id given at construction; it is written as the open id only on a successful response.
     */
    public final String openId;

    public OneKeyRegisterResponseListener(OneKeyRegisterActivity activity, String str) {
        this.activity = activity;
        this.openId = str;
    }

    @Override
    public void onResponse(Object o) {
        String str = (String) o;
        if (OneKeyRegisterActivity.getLoadingDialog(this.activity) != null && OneKeyRegisterActivity.getLoadingDialog(this.activity).isShowing()) {
            OneKeyRegisterActivity.getLoadingDialog(this.activity).dismiss();
        }

        String removeBom = JsonParser.removeBom(str);
        UserBean parseMobileUser = JsonParser.parseMobileUser(removeBom);
        // A run number of exactly 1 is the only value treated as success.
        if (parseMobileUser == null || parseMobileUser.getRun_number() != 1) {
            DialogHelper.showMessage(this.activity.activity, "登录失败，请稍后重试");
        } else {
            PrefsStore.saveTourist(this.activity.activity, true);
            PrefsStore.saveOpenType((Context) this.activity.activity, "3");
            PrefsStore.saveOpenId((Context) this.activity.activity, this.openId);
            PrefsStore.saveUserKeyFlag(this.activity.activity, parseMobileUser.getUser_key());
            PrefsStore.saveUserId(this.activity.activity, parseMobileUser.getUserId());
            PrefsStore.saveTkUserId(this.activity.activity, parseMobileUser.getTkUserid());
            PrefsStore.saveNickname((Context) this.activity.activity, parseMobileUser.getNickName());
            PrefsStore.saveFriendId((Context) this.activity.activity, parseMobileUser.getFriendId());
            PrefsStore.saveHeadPic((Context) this.activity.activity, parseMobileUser.getHeadpic());
            // Observers registered on the "sc_new_download" provider URI are told its data changed
            // after the new login is saved.
            this.activity.activity.getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_download"), null);
            this.activity.setResult(Activity.RESULT_OK);
            // For a guest, MainActivity is started before finish, so the app continues on that
            // screen once this one closes.
            if (OneKeyRegisterActivity.isGuest(this.activity)) {
                Intent intent = new Intent();
                intent.setClass(this.activity.activity, MainActivity.class);
                this.activity.activity.startActivity(intent);
            }

            this.activity.finish();
        }
    }
}
