/*
 * Sends the chat input as a comment when clicked. It calls runOnUiWithView twice with the clicked
 * view, reads the input text, hides the keyboard, publishes the text, and then clears the input.
 * Any exception is logged, and the remaining steps are skipped.
 */
package app.elveren.ui;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;
import com.tools.util.ToolsUtil;

public class SendCommentClickListener implements View.OnClickListener {

    public final ElveRenParentView view;

    public SendCommentClickListener(ElveRenParentView v) {
        this.view = v;
    }

    @Override
    public void onClick(View view) {

        try {
            ToolsUtil.runOnUiWithView(ElveRenParentView.getActivity(this.view), view, 2000);
            ToolsUtil.runOnUiWithView(ElveRenParentView.getActivity(this.view), view, 2000);
            // The text must be read before the input is cleared below; otherwise an empty comment
            // would be published.
            String content = ElveRenParentView.getChatEditText(this.view).getText().toString();
            ToolsUtil.hideSoftInput(ElveRenParentView.getActivity(this.view), ElveRenParentView.getChatEditText(this.view));
            this.view.publishComment(content);
            ElveRenParentView.getChatEditText(this.view).setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
