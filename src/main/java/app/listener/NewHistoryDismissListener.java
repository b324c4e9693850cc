/*
 * Click handler that dismisses the NewHistoryActivity's dialog, reached through the owner of the
 * wrapping history item listener.
 */
package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

/**
 * 新历史记录窗口关闭监听器
 */
public class NewHistoryDismissListener implements View.OnClickListener {

    public final HistoryItemClickListener wrapper;

    public NewHistoryDismissListener(HistoryItemClickListener wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        NewHistoryActivity.getDialog(wrapper.owner.activity).dismiss();
    }
}
