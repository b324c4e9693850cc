/*
 * Clear-button handler that empties UpdatePropActivity's name field by setting its text to an
 * empty string.
 */
package app.listener;

import android.view.View;

import com.example.stk.UpdatePropActivity;

public class UpdatePropClearClickListener implements View.OnClickListener {
    public final UpdatePropActivity activity;

    public UpdatePropClearClickListener(UpdatePropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdatePropActivity.getNameEdit(this.activity).setText("");
    }
}
