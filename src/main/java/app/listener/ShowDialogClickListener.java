/*
 * Click handler that opens the edit-data choice dialog, unless one is already showing. The new
 * dialog starts from the current text of loveStateView, and its result goes to an EditDataListener
 * that wraps this handler.
 */
package app.listener;

import android.view.View;

import com.example.stk.EditDataActivity;
import com.shengcai.kqyx.R;

import app.reader.ui.EditDataDialog;

public class ShowDialogClickListener implements View.OnClickListener {
    public final EditDataResponseListener2 holder;

    public ShowDialogClickListener(EditDataResponseListener2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This guard stops a second dialog from opening on top of one that is still visible.
        if (EditDataActivity.sexView(holder.activity) != null && EditDataActivity.sexView(holder.activity).isShowing()) {
            return;
        }
        // The new dialog is stored on the activity first, so the next click's showing check sees
        // it.
        EditDataActivity.setSexView(holder.activity, new EditDataDialog(EditDataActivity.getActivity(holder.activity), R.style.DataDialog,
				2, EditDataActivity.loveStateView(holder.activity).getText().toString(), new EditDataListener(this)));
		EditDataActivity.sexView(holder.activity).show();
    }
}
