/*
 * Click handler that dismisses the dialog held by the collect screen, which it reaches through the
 * callback's activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.CollectNewActivity;

public class DismissClickListener3 implements View.OnClickListener {
    private final CollectNewCallback holder;

    public DismissClickListener3(CollectNewCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CollectNewActivity.getDialog(holder.activity).dismiss();
    }
}
