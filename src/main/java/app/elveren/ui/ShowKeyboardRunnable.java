/*
 * KeyboardListener posts this 200 ms after the keyboard opens. It shows the input bar pinned to
 * the bottom of its parent, with a bottom margin equal to the keyboard height, and hides the
 * shadow view.
 */
package app.elveren.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.tools.custom_view.ElveRenParentView;

public class ShowKeyboardRunnable implements Runnable {
    public final KeyboardListener holder;
    public final int bottomMargin;

    public ShowKeyboardRunnable(KeyboardListener keyboardListener, int extraBottom) {
        this.holder = keyboardListener;
        this.bottomMargin = extraBottom;
    }

    @Override
    public void run() {
        ElveRenParentView.getInputLayout(holder.chatView).setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams inputLp = (RelativeLayout.LayoutParams) ElveRenParentView.getInputLayout(
                holder.chatView).getLayoutParams();
        // A keyboard 800 px high gives an 800 px bottom margin, putting the bar just above the
        // keyboard.
        inputLp.setMargins(0, 0, 0, bottomMargin);
        inputLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ElveRenParentView.getInputLayout(
                holder.chatView).setLayoutParams(inputLp);
        // INVISIBLE keeps the shadow's space in the layout, and KeyboardListener makes it VISIBLE
        // again when the keyboard closes.
        ElveRenParentView.getShadowView(holder.chatView).setVisibility(View.INVISIBLE);
    }
}
