/*
 * Click handler for UpdatePropActivity. The value is written before applySexFromOutside(activity,
 * true) runs, so the apply step runs with the new value in place.
 */
package app.listener;

import android.view.View;

import com.example.stk.UpdatePropActivity;

/** Listener that sets the sex value to "0" and applies it. */
public class PropUpdateClickListener implements View.OnClickListener
{
    public final UpdatePropActivity activity;

    public PropUpdateClickListener(UpdatePropActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        UpdatePropActivity.setSex(activity, "0");
        UpdatePropActivity.applySexFromOutside(activity, true);
    }
}
