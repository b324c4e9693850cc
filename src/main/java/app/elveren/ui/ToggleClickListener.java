/*
 * A registered talk listener takes the click instead. Only when none is set does this open the
 * input: mark it shown, focus the chat edit text and show the mask view.
 */
package app.elveren.ui;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;

public class ToggleClickListener implements View.OnClickListener {
    public final ElveRenParentView chatView;

    public ToggleClickListener(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onClick(View arg0) {
        if (ElveRenParentView.getTalkListener(chatView) != null) {
            ElveRenParentView.getTalkListener(chatView).onClick(arg0);
            return;
        }
        // Setting the flag first lets KeyboardListener show the input bar when the keyboard height
        // arrives.
        ElveRenParentView.setInputShown(chatView, true);
        chatView.requestInputFocus(ElveRenParentView.getChatEditText(
                chatView));
        ElveRenParentView.getMaskViewRef(chatView).setVisibility(View.VISIBLE);
    }
}
