package app.listener;

import android.view.View;

import com.example.stk.UpdatePropActivity;

/** Listener that sets the sex value to "2" and applies it. */
public class SexWomanClickListener implements View.OnClickListener
{
    public final UpdatePropActivity activity;

    public SexWomanClickListener(UpdatePropActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        UpdatePropActivity.setSex(activity, "2");
        UpdatePropActivity.applySexFromOutside(activity, true);
    }
}
