package app.listener;

import android.view.View;

import com.example.stk.EditDataActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendBean;

import app.reader.ui.EditDataDialog;

/**
 * Clicks of the relationship-status dialog: a row sets the status (its index, 0 保密 to 4 已婚),
 * shows its label and saves the profile; every click closes the dialog.
 */
public class EditDataListener implements EditDataDialog.EditDialogListener {
    public final ShowDialogClickListener owner;

    public EditDataListener(ShowDialogClickListener owner) {
        this.owner = owner;
    }

    public void onClickView(View v) {
        EditDataActivity activity = owner.holder.activity;
        int[] rows = {R.id.rl_numble1, R.id.rl_numble2, R.id.rl_numble3, R.id.rl_numble4, R.id.rl_numble5};
        String[] labels = {"保密", "单身", "热恋中", "苦恋中", "已婚"};
        for (int i = 0; i < rows.length; i++) {
            FriendBean friend = EditDataActivity.getFriend(activity);
            if (v.getId() == rows[i] && friend != null) {
                friend.setAffective(String.valueOf(i));
                EditDataActivity.loveStateView(activity).setText(labels[i]);
                activity.updateProfile();
            }
        }
        if (EditDataActivity.sexView(activity) != null) {
            EditDataActivity.sexView(activity).dismiss();
        }
    }
}
