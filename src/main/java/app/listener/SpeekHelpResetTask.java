/*
 * Runnable that returns the help screen's input bar to its plain state: it shows the top keyboard
 * layout and the emoticon button, deselects the emoticon and picture buttons, hides the face and
 * picture panels, and clears the emoticons-shown flag.
 */
package app.listener;

import android.view.View;

import com.example.stk.Speek_HelpActivity;
import app.ui.listener.KeyboardSizeChangedListener;

public class SpeekHelpResetTask implements Runnable {
    public final KeyboardSizeChangedListener holder;

    public SpeekHelpResetTask(KeyboardSizeChangedListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Speek_HelpActivity.getKeyboardTopLayout(holder.activity).setVisibility(View.VISIBLE);
        Speek_HelpActivity.getEmoticonsChooseButton(holder.activity).setSelected(false);
        Speek_HelpActivity.getAddPicButton(holder.activity).setSelected(false);
        Speek_HelpActivity.getFaceContainer(holder.activity).setVisibility(View.GONE);
        Speek_HelpActivity.getPicsScroll(holder.activity).setVisibility(View.GONE);
        // The flag is cleared together with hiding the face container so the two stay in step.
        Speek_HelpActivity.setEmoticonsShown(holder.activity, false);
        Speek_HelpActivity.getEmoticonsChooseButton(holder.activity).setVisibility(View.VISIBLE);
        Speek_HelpActivity.getFaceContainer(holder.activity).setVisibility(View.GONE);
    }
}
