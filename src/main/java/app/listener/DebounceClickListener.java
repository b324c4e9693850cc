/*
 * On click, first passes the clicked view and a 1000 ms value to ToolsUtil.runOnUiWithView, then
 * asks the activity to load a new image code.
 */
package app.listener;

import android.view.View;

import com.example.stk.BasePasswordActivity;
import com.tools.util.ToolsUtil;

public class DebounceClickListener implements View.OnClickListener {
    public final BasePasswordActivity activity;

    public DebounceClickListener(BasePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToolsUtil.runOnUiWithView(activity.activity, v, 1000);
        activity.loadImageCode();
    }
}
