/*
 * On click, fires the input view's click handler and then the comment close text's, and hides the
 * soft keyboard for the chat edit text. An exception is printed, and the remaining steps are
 * skipped.
 */
package app.elveren.ui;

import android.view.View;
import android.widget.TextView;

import com.tools.custom_view.ElveRenParentView;
import com.tools.util.ToolsUtil;

public class HideInputClickListener implements View.OnClickListener {
    public final ElveRenParentView chatView;
    public final TextView inputView;

    public HideInputClickListener(ElveRenParentView view, TextView inputTxt) {
        this.chatView = view;
        this.inputView = inputTxt;
    }

    @Override
    public void onClick(View view) {
        try {
            inputView.performClick();
            ElveRenParentView.getCommentCloseText(
                    chatView).performClick();
            ToolsUtil.hideSoftInput(ElveRenParentView.getActivity(chatView),
                    ElveRenParentView.getChatEditText(chatView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
