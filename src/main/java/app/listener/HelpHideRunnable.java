package app.listener;

import android.view.View;
import com.example.stk.Speek_HelpActivity;

public class HelpHideRunnable implements Runnable {

    public final Speek_HelpActivity activity;

    public HelpHideRunnable(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Speek_HelpActivity.getPhotoWindowBg(activity).setVisibility(View.GONE);
        Speek_HelpActivity.setPhotoWindowShown(activity, false);
    }
}
