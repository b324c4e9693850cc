/*
 * Forwards a click on a ReadingActivity list row to one of its views. If openLayout is visible,
 * its click is replayed; otherwise checkDetailButton is clicked, so both paths reuse those views'
 * own listeners.
 */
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

    @Override
    public void onClick(View v)
    {
        if (this.holder.openLayout.getVisibility() == View.VISIBLE)
        {
            // performClick runs that view's click listener as if the user had tapped it.
            this.holder.openLayout.performClick();
        }
        else
        {
            this.holder.checkDetailButton.performClick();
        }
    }
}
