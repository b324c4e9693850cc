package app.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.example.stk.BasePasswordActivity;
import com.tools.util.ToolsUtil;

public class PasswordTouchListener implements View.OnTouchListener {
    public final BasePasswordActivity activity;

    public PasswordTouchListener(BasePasswordActivity instance) {
        activity = instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ToolsUtil.hideSoftInput((Context) activity.activity, v);
        return true;
    }
}
