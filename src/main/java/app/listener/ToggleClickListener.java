package app.listener;

import android.view.View;

import com.example.stk.ReadingActivity;

public class ToggleClickListener implements View.OnClickListener
{
    public final ReadingActivity.ItemViewHolder holder;

    public ToggleClickListener(ReadingActivity.ReadingAdapter outer, ReadingActivity.ItemViewHolder holder)
    {
        this.holder = holder;
    }

    /**
     * Forwards the tap to the open layout when it is visible, otherwise to the check-detail
     * button. The row then acts like whichever control applies.
     */
    @Override
    public void onClick(View v)
    {
        if (ReadingActivity.ItemViewHolder.getOpenLayout(this.holder).getVisibility() == View.VISIBLE)
        {
            ReadingActivity.ItemViewHolder.getOpenLayout(this.holder).performClick();
        }
        else
        {
            ReadingActivity.ItemViewHolder.getCheckDetailButton(this.holder).performClick();
        }
    }
}
