/*
 * On click, dismisses the dialog that QTBookActivity currently stores as shown. The activity is
 * reached through the PlayClickListener's adapter.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;

public class DismissDialogClickListener2 implements View.OnClickListener
{
    public DismissDialogClickListener2(PlayClickListener holder)
    {
        this.holder = holder;
    }

    public final PlayClickListener holder;

    @Override
    public void onClick(View v)
    {
        QTBookActivity.getShownDialog(this.holder.adapter.activity).dismiss();
    }
}
