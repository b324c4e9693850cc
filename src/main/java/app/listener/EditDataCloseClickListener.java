/*
 * Click handler that closes the edit data screen by finishing the EditDataActivity passed in at
 * construction.
 */
package app.listener;

import android.view.View;

import com.example.stk.EditDataActivity;

public class EditDataCloseClickListener implements View.OnClickListener {

    public final EditDataActivity activity;

    public EditDataCloseClickListener(EditDataActivity editDataActivity) {
        this.activity = editDataActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
