package app.reader.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.shengcai.kqyx.R;

/**
 * Toggles between visible and hidden password text and updates the
 * eye icon. Stores toggle state in the clicked view's tag.
 */
public final class PasswordToggleListener implements View.OnClickListener {

    public final EditText passwordField;
    public final ImageView toggleIcon;

    public PasswordToggleListener(EditText passwordField, ImageView toggleIcon) {
        this.passwordField = passwordField;
        this.toggleIcon = toggleIcon;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            // Currently hidden — show as plain text
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordField.setSelection(passwordField.getText().length());
            toggleIcon.setImageResource(R.drawable.show);
            v.setTag(Boolean.valueOf(true));
        } else {
            // Currently visible — hide text
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordField.setSelection(passwordField.getText().length());
            toggleIcon.setImageResource(R.drawable.unshow);
            v.setTag((Object) null);
        }
    }
}
