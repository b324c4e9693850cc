/*
 * Close button handler that hides the soft keyboard for the sign edit field before finishing the
 * activity, so the keyboard is not left open after the screen closes.
 */
package app.listener;

import android.view.View;

import com.example.stk.UpdatePropActivity;
import com.tools.util.ToolsUtil;

public class UpdatePropCloseListener implements View.OnClickListener {
    public final UpdatePropActivity activity;

    public UpdatePropCloseListener(UpdatePropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        ToolsUtil.hideSoftInput(UpdatePropActivity.getActivity(activity), UpdatePropActivity.getSignEdit(activity));
        activity.finish();
    }
}
