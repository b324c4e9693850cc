package app.listener;

import android.view.View;

import com.example.stk.BasePasswordActivity;

public class PasswordFinishListener implements View.OnClickListener {

    public final BasePasswordActivity activity;

    public PasswordFinishListener(BasePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
