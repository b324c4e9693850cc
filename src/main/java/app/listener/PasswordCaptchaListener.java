package app.listener;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.example.stk.BasePasswordActivity;
import com.tools.util.ToolsUtil;

/**
 * Receives the captcha bitmap. A null response leaves the current image and input untouched.
 */
public class PasswordCaptchaListener implements Response.Listener {
    public final BasePasswordActivity activity;

    public PasswordCaptchaListener(BasePasswordActivity instance) {
        activity = instance;
    }

    @Override
    public void onResponse(Object result) {
        Bitmap bitmap = (Bitmap) result;

        if (bitmap != null) {

            try {
                BasePasswordActivity.getImageCodeView(activity).setImageBitmap(bitmap);
                // Clears the old input and focuses the field, then opens the keyboard so the new
                // code can be typed at once.
                BasePasswordActivity.getImageCodeEdit(activity).setText("");
                BasePasswordActivity.getImageCodeEdit(activity).requestFocus();
                ToolsUtil.showSoftInput2(activity.activity, BasePasswordActivity.getImageCodeEdit(activity));
            } catch (Exception e) {
                // Any errors while updating the views are only logged.
                e.printStackTrace();
            }

        }
    }
}
