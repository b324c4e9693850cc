/*
 * Closes the SingleCameraActivity when the clicked view is pressed, by calling finish on the held
 * activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.SingleCameraActivity;

public class CloseClickListener2 implements View.OnClickListener
{
    public CloseClickListener2(SingleCameraActivity activity)
    {
        this.activity = activity;
    }

    public final SingleCameraActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
