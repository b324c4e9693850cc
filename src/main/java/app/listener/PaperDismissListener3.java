package app.listener;

import android.content.DialogInterface;

import com.example.stk.PaperActivity;

public class PaperDismissListener3 implements DialogInterface.OnDismissListener {
    public final PaperActivity activity;

    public PaperDismissListener3(PaperActivity instance) {
        activity = instance;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Closing the dialog turns page sliding back on. The check skips the call when sliding is
        // already enabled.
        if (!activity.paperView.viewPager.getSlideEnable()) {
            activity.paperView.viewPager.setSlideEnable(true);
        }
    }
}
