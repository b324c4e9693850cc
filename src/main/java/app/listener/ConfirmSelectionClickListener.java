/*
 * Confirms the media picked in MultipleCameraActivity: on click it returns the selection to the
 * caller under the "MediaData" extra with RESULT_OK, then closes the screen.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.stk.MultipleCameraActivity;

public class ConfirmSelectionClickListener implements View.OnClickListener
{
    public ConfirmSelectionClickListener(MultipleCameraActivity multipleCameraActivity)
    {
        this.activity = multipleCameraActivity;
    }

    public final MultipleCameraActivity activity;

    @Override
    public void onClick(View v)
    {
        // With an empty selection the click does nothing, so the screen stays open and no result
        // is set.
        if (MultipleCameraActivity.getSelectedMedia(activity).size() > 0)
        {
            Intent intent = new Intent();
            intent.putExtra("MediaData", MultipleCameraActivity.getSelectedMedia(activity));
            MultipleCameraActivity.getActivity(activity).setResult(Activity.RESULT_OK, intent);
            MultipleCameraActivity.getActivity(activity).finish();
        }
    }
}
