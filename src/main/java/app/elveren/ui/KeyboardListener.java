/*
 * Reacts to soft keyboard height changes reported by CustomRelativeLayout: a positive h means the
 * keyboard is up, and zero or less means it is gone. When the input-shown flag is set, the input
 * bar is shown after a delay, sitting above the keyboard. When the keyboard closes with the bar
 * visible, the bar is hidden, the comment list margin is reset and the shadow comes back.
 * ToggleClickListener and InputTextWatcher set the flag, and it is cleared here.
 */
package app.elveren.ui;

import app.reader.ui.ResultCodes;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.tools.custom_view.CustomRelativeLayout;
import com.tools.custom_view.ElveRenParentView;

import app.common.DisplayUtil;

public class KeyboardListener implements CustomRelativeLayout.SoftInputChangeListener {
    public final ElveRenParentView chatView;

    public KeyboardListener(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onSoftInputChanged(int h, Rect r) {
        try {
            // The flag is cleared before posting, so later height reports don't post again.
            // ShowKeyboardRunnable runs 200 ms later and uses h as the input bar's bottom margin.
            if (ElveRenParentView.isInputShown(chatView) && h > 0) {
                String onoff = h + "," + r.bottom;
                try {
                    int code10 = ResultCodes.CODE_10;
                    int code14 = ResultCodes.CODE_14;
                } catch (Exception ignored) {}
                ElveRenParentView.setInputShown(chatView, false);
                ElveRenParentView.getInputLayout(chatView).postDelayed(
                        new ShowKeyboardRunnable(this, h), 200);
            }
            // Keyboard up while the input bar is still GONE: a visible comment list gets a 60 dp
            // top margin and a bottom margin of h, placing it above the keyboard.
            if (h > 0 && ElveRenParentView.getInputLayout(chatView).getVisibility() == View.GONE) {
                ElveRenParentView.onGiftSendReset(chatView);
                if (ElveRenParentView.getCommentListLayout(chatView).getVisibility() == View.VISIBLE) {
                    RelativeLayout.LayoutParams commentLp2 = (RelativeLayout.LayoutParams) ElveRenParentView.getCommentListLayout(
                            chatView).getLayoutParams();
                    commentLp2.setMargins(0, DisplayUtil.dipToPx(ElveRenParentView.getActivity(
                            chatView), 60.0F), 0,
                            h);
                    ElveRenParentView.getCommentListLayout(chatView)
                            .setLayoutParams(commentLp2);
                }
            } else if (h <= 0
                    && ElveRenParentView.getInputLayout(chatView).getVisibility() == View.VISIBLE) {
                // This runs once per close, because the bar is GONE afterwards and the condition
                // no longer holds.
                ElveRenParentView.getInputLayout(chatView).setVisibility(View.GONE);
                ElveRenParentView.onGiftSendReset(chatView);
                RelativeLayout.LayoutParams commentLp = (RelativeLayout.LayoutParams) ElveRenParentView.getCommentListLayout(
                        chatView).getLayoutParams();
                commentLp.setMargins(0, DisplayUtil.dipToPx(ElveRenParentView.getActivity(
                        chatView), 60.0F), 0, 0);
                ElveRenParentView.getCommentListLayout(chatView)
                        .setLayoutParams(commentLp);
                ElveRenParentView.getShadowView(chatView).setVisibility(View.VISIBLE);
                // The mask stays visible while the comment list is still showing.
                if (ElveRenParentView.getCommentListLayout(chatView).getVisibility() != View.VISIBLE) {
                    ElveRenParentView.getMaskViewRef(chatView).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
