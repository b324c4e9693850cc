package app.listener;

import android.view.View;

import com.example.stk.CollectNewActivity;

public class CollectCancelListener implements View.OnClickListener {
    public final CollectPaperCallback holder;

    public CollectCancelListener(CollectPaperCallback cb) {
        holder = cb;
    }

    @Override
    public void onClick(View view) {
        // Cancel only closes the confirm dialog; the collected item is kept.
        CollectNewActivity.getDialog(holder.activity).dismiss();
    }
}
