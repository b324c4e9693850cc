package app.listener;

import android.view.View;

import com.example.stk.NewHistoryActivity;

public class HistoryDismissListener implements View.OnClickListener {

    public final DeleteAnswerClickListener listener;

    public HistoryDismissListener(DeleteAnswerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        NewHistoryActivity.getDialog(listener.holder.activity).dismiss();
    }
}
