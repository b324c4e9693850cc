/*
 * Text watcher that enables or disables a button based on the image code field. Only
 * afterTextChanged acts, and it reads the trimmed code, so input made only of spaces counts as
 * empty.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import com.example.stk.BasePasswordActivity;

// 密码校对文本变化监听器
public class PasswordTextWatcher implements TextWatcher {
    public final BasePasswordActivity activity;
    public final Button button;

    public PasswordTextWatcher(BasePasswordActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        final String code = BasePasswordActivity.getImageCodeEdit(activity).getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            // An empty code makes the button unclickable, whatever the countdown is.
            button.setTextColor(0xffaaaaaa);
            button.setClickable(false);
        } else {
            // A non-empty code enables the button only when the countdown is 0 or less. While the
            // countdown is still running, the button is left as it was.
            if (BasePasswordActivity.getCountdown(activity) <= 0 && !"".equals(code)) {
                button.setClickable(true);
                button.setTextColor(0xffff5c5c);
            }
        }
    }
}
