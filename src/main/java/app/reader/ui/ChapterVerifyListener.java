/*
 * Handles the server reply to a password check by parsing the book info and storing its view
 * right. It then either dismisses the verifier's dialog and passes the entered password to its
 * callback, or shows the error view when the password hash does not match. A reply that fails to
 * parse, or whose run number is not 1, only shows a short failure toast.
 */
package app.reader.ui;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.tools.bean.BookBean;

import app.net.JsonParser;

public class ChapterVerifyListener implements Response.Listener<String> {
    public final PasswordConfirmListener verifier;
    public final String password;

    public ChapterVerifyListener(PasswordConfirmListener chapterVerifier, String string2) {
        this.verifier = chapterVerifier;
        this.password = string2;
    }

    @Override
    public void onResponse(String s) {
        // The BOM is removed before parsing; requestUrl goes in with the text and also keys the
        // view right stored below.
        BookBean bookBean = JsonParser.parseBookInfo(JsonParser.removeBom(s), this.verifier.requestUrl);
        if (bookBean != null && bookBean.getRun_number() == 1) {
            if (bookBean.getViewRight() != null) {
                PrefsStore.saveViewRight(this.verifier.activity, bookBean.getViewRight(), this.verifier.requestUrl);
            }
            // When the book's user id equals the logged-in user, the stored right is overwritten
            // with free and the password is accepted without any comparison.
            if (bookBean.getUserId() != null && bookBean.getUserId().equals(PrefsStore.getUserId(this.verifier.activity))) {
                PrefsStore.saveViewRight(this.verifier.activity, "free", this.verifier.requestUrl);
                this.verifier.dialog.dismiss();
                this.verifier.callback.onPasswordSubmit(this.password);
            } else if (bookBean.getViewRight() != null && bookBean.getViewRight().equals("password")) {
                // The entered password's MD5 hex, uppercased, must equal viewPassword exactly. A
                // mismatch keeps the dialog open and reveals the error view.
                if (Md5Utils.md5Hex(this.password).toUpperCase().equals(bookBean.getViewPassword())) {
                    this.verifier.dialog.dismiss();
                    this.verifier.callback.onPasswordSubmit(this.password);
                } else {
                    this.verifier.errorView.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other right, including a null one, accepts the password without comparison.
                this.verifier.dialog.dismiss();
                this.verifier.callback.onPasswordSubmit(this.password);
            }
        } else {
            Toast.makeText(this.verifier.activity, "校验失败请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
