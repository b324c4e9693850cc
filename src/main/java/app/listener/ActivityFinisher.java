/*
 * Wraps a finish call on the held PasswordActivity in a Runnable, so closing that screen can be
 * posted or scheduled as a task.
 */
package app.listener;

import com.example.stk.PasswordActivity;

/** Runnable that finishes the PasswordActivity. */
public class ActivityFinisher implements Runnable
{
    public final PasswordActivity activity;

    public ActivityFinisher(PasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finish();
    }
}
