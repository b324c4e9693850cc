/*
 * On click, hides the soft keyboard for UpdatePropActivity's name field and then finishes the
 * activity.
 */
package app.listener;

import android.content.Context;
import android.view.View;

import com.example.stk.UpdatePropActivity;
import com.tools.util.ToolsUtil;

public class HideKeyboardClickListener implements View.OnClickListener
{
    public final UpdatePropActivity activity;

    public HideKeyboardClickListener(UpdatePropActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden first, while the activity and its edit view are still live, and
        // only then is the screen closed.
        ToolsUtil.hideSoftInput((Context) UpdatePropActivity.getActivity(activity),
                (View) UpdatePropActivity.getNameEdit(activity));
        activity.finish();
    }
}
