/*
 * Dismisses BookInfoActivity's loadingDialog on click; the field must already be set, or the call
 * throws a NullPointerException.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoActivity;

public class DismissClickListener2 implements View.OnClickListener
{
    public DismissClickListener2(BookInfoActivity activity)
    {
        this.activity = activity;
    }

    public final BookInfoActivity activity;

    @Override
    public void onClick(View v)
    {
        this.activity.loadingDialog.dismiss();
    }
}
