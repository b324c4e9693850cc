package app.listener;

import android.view.View;

import com.example.stk.PaperActivity;

public class PaperDismissListener2 implements View.OnClickListener {

    public final PaperActivity activity;

    public PaperDismissListener2(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.currentDialog.dismiss();
    }
}
