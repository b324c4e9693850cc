/*
 * Cancel handler of the import-wrong-questions dialog: it reaches the activity through
 * owner.owner.activity and dismisses the dialog stored on ErrorRedoNewActivity.
 */
package app.listener;

import android.view.View;

import com.example.stk.ErrorRedoNewActivity;

public class ErrorRedoDismissListener implements View.OnClickListener {
    public final ErrorRedoImportClickListener owner;

    public ErrorRedoDismissListener(ErrorRedoImportClickListener owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ErrorRedoNewActivity.getDialog(this.owner.owner.activity).dismiss();
    }
}
