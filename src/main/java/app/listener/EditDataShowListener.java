/*
 * Click listener that opens the edit-data popup menu by making its popupView visible. Nothing here
 * hides it again.
 */
package app.listener;

import android.view.View;

import com.example.stk.EditDataActivity;

public class EditDataShowListener implements View.OnClickListener {
    public final EditDataActivity activity;

    public EditDataShowListener(EditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupMenu.popupView.setVisibility(View.VISIBLE);
    }
}
