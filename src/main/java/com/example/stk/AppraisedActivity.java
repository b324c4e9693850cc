/*
 * Records a rating and opens the app's market page: it stores "1" under "isAppraised_" plus the
 * friend id, and sets "background_toast" to "1" only if it has no value yet. Then it starts the
 * market page for result. When the CODE_APPRAISE result comes back, the returned data is passed to
 * the caller with RESULT_OK and the screen closes. If any step throws, a message is shown and the
 * screen finishes at once.
 */
package com.example.stk;

import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.shengcai.kqyx.R;

public class AppraisedActivity extends Activity {
    /**
     * Lets onActivityResult tell the market return apart from other results.
     */
    private static final int CODE_APPRAISE = 0x36;  //好评请求码

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_transfer_plug);

            PrefsStore.putLocalJson(this, "isAppraised_" + PrefsStore.getFriendId(this), "1"); //好评
            String json = PrefsStore.getLocalJson(this, "background_toast");
            // An existing non-empty value is left unchanged; only an empty or absent one is filled
            // with "1".
            if (TextUtils.isEmpty(json)) {
                PrefsStore.putLocalJson(this, "background_toast", "1");
            }

            Uri uri = Uri.parse("market://details?id=" + getPackageName()); //跳转到应用市场
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(goToMarket, CODE_APPRAISE);
        } catch (Exception e) { //未安装应用市场时提示并退出
            e.printStackTrace();
            DialogHelper.showMessage(this, "未安装应用市场或未找到该应用");
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the screen close with no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { //好评返回
        if (requestCode == CODE_APPRAISE) {
            // The market's own result code is ignored; the caller always sees RESULT_OK, with
            // whatever data came back.
            setResult(Activity.RESULT_OK, data);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
