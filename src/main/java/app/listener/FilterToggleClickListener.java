/*
 * Toggles SingleCameraActivity's directory list panel on click. It swaps the arrow at the right of
 * the title to match: a down arrow when the panel is hidden, an up arrow when it is shown.
 */
package app.listener;

import android.view.View;

import com.example.stk.SingleCameraActivity;

public class FilterToggleClickListener implements View.OnClickListener
{
    public FilterToggleClickListener(SingleCameraActivity activity)
    {
        this.activity = activity;
    }

    public final SingleCameraActivity activity;

    @Override
    public void onClick(View v)
    {
        // Only VISIBLE counts as open; a panel that is INVISIBLE or GONE is treated as closed and
        // made visible.
        if (SingleCameraActivity.getDirListLayout(activity).getVisibility() == View.VISIBLE)
        {
            SingleCameraActivity.getDirListLayout(activity).setVisibility(View.GONE);
            // setCompoundDrawables uses each drawable's existing bounds, so the arrow drawables
            // must have bounds set or they draw nothing.
            SingleCameraActivity.getTitleView(activity).setCompoundDrawables(
                    null, null, SingleCameraActivity.getArrowDownDrawable(activity), null);
        }
        else
        {
            SingleCameraActivity.getDirListLayout(activity).setVisibility(View.VISIBLE);
            SingleCameraActivity.getTitleView(activity).setCompoundDrawables(
                    null, null, SingleCameraActivity.getArrowUpDrawable(activity), null);
        }
    }
}
