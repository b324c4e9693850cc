/*
 * Checks a password typed into a dialog. When an expected value is given, the input is MD5-hashed,
 * uppercased and compared locally. On a match the dialog closes and the plain password goes to
 * onPasswordSubmit; otherwise the error view is shown and the dialog stays open. Without an
 * expected value, it posts an encrypted book-detail request built from requestUrl.
 * ChapterVerifyListener and PasswordErrorListener then handle the result, and both receive this
 * listener.
 */
package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.example.stk.SCApplication;

import app.net.EncryptedJsonRequest;

/**
 * <li><b>密码确认监听器</b>：
 *     密码确认，请求网络
 *     确认密码正确
 */
public final class PasswordConfirmListener implements View.OnClickListener {
    public final EditText passwordInput;
    public final Activity activity;
    public final String expectedPassword;
    public final Dialog dialog;
    public final DialogHelper.PasswordListener callback;
    public final TextView errorView;
    public final String requestUrl;

    public PasswordConfirmListener(EditText passwordInput, Activity activity, String expectedPassword, Dialog dialog, DialogHelper.PasswordListener callback, TextView errorView, String requestUrl) {
        this.passwordInput = passwordInput;
        this.activity = activity;
        this.expectedPassword = expectedPassword;
        this.dialog = dialog;
        this.callback = callback;
        this.errorView = errorView;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onClick(View view) {
        // Empty input only shows a toast, and the dialog stays open.
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String password = passwordInput.getText().toString();
        // expectedPassword must be an uppercase hex MD5 string, because equals is case-sensitive.
        String md5 = Md5Utils.md5Hex(password).toUpperCase();
        if (expectedPassword != null) {
            if (md5.equals(expectedPassword)) {
                dialog.dismiss();
                callback.onPasswordSubmit(password);
            } else {
                errorView.setVisibility(View.VISIBLE);
            }
            // When an expected value is present, no network request is made, even after a
            // mismatch.
            return;
        }
        try {
            // An exception while building or queueing the request is only printed; no message is
            // shown and the dialog stays open.
            SCApplication.requestQueue.add(new EncryptedJsonRequest(Request.Method.POST, ApiConstants.bookDetailUrl, BookHelper.buildBookDetailRequest(activity, requestUrl), new ChapterVerifyListener(this, password), new PasswordErrorListener(this)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
