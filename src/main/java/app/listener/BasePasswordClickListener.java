/*
 * Click handler for a password screen that reads the image-code field at click time and trims it.
 * The save flag, fixed in the constructor, chooses where that text goes: the static voice-code
 * sender, or the activity's verify callback.
 */
package app.listener;

import android.view.View;

import com.example.stk.BasePasswordActivity;

/**
 * 基础密码点击监听器
 */
public class BasePasswordClickListener implements View.OnClickListener {

    public final BasePasswordActivity activity;

    public final boolean save;

    /**
     * @param activity：当前上下文环境
     * @param save：为true时发送验证码，否则校验输入
     */
    public BasePasswordClickListener(BasePasswordActivity activity, boolean save) {
        super();
        this.activity = activity;
        this.save = save;
    }

    @Override
    public void onClick(View v) {
        // Spaces typed around the code are trimmed before either call.
        if (save) {
            BasePasswordActivity.sendVoiceCodeFor(activity, BasePasswordActivity.getImageCodeEdit(activity).getText().toString().trim());
        } else {
            activity.onVerifyResult(BasePasswordActivity.getImageCodeEdit(activity).getText().toString().trim());
        }
    }
}
