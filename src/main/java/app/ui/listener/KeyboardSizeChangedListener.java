package app.ui.listener;

import com.example.stk.Speek_HelpActivity;
import com.tools.custom_view.CustomRelativeLayout;

import app.listener.SpeekHelpResetTask;

/**
 * Size changes of Speek_HelpActivity's root layout: when the soft keyboard opens, the input bar
 * goes back to its plain keyboard state (face and picture panels closed).
 */
public class KeyboardSizeChangedListener implements CustomRelativeLayout.SizeChangedListener {
    public final Speek_HelpActivity activity;

    public KeyboardSizeChangedListener(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged2(int w, int h, int oldw, int oldh) {
        // A drop of more than 100 px is the keyboard opening; smaller changes and growth are
        // ignored.
        if (h - oldh < -100) {
            Speek_HelpActivity.getKeyboardTopLayout(activity).post(new SpeekHelpResetTask(this));
        }
    }
}
