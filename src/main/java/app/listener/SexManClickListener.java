package app.listener;

import android.view.View;

import com.example.stk.UpdatePropActivity;

/** Listener that sets the sex value to "1" and applies it. */
public class SexManClickListener implements View.OnClickListener
{
    public final UpdatePropActivity activity;

    public SexManClickListener(UpdatePropActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        UpdatePropActivity.setSex(activity, "1");
        UpdatePropActivity.applySexFromOutside(activity, true);
    }
}
