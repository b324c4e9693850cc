/*
 * Finishes the held PasswordActivity when the clicked view is pressed, closing that screen.
 */
package app.listener;

import android.view.View;

import com.example.stk.PasswordActivity;

public class ExitClickListener implements View.OnClickListener
{
    public final PasswordActivity activity;

    public ExitClickListener(PasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
