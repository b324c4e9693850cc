/*
 * Sends the typed chat text as a reply to the message at the clicked row, then hides the keyboard
 * and clears the input.
 */
package app.elveren.ui;

import android.view.View;

import com.tools.custom_view.ElveRenParentView;
import com.tools.util.ToolsUtil;

public class GiftSendClickListener implements View.OnClickListener {
    public final ElveRenParentView chatView;

    public GiftSendClickListener(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onClick(View view) {
        try {
            ToolsUtil.runOnUiWithView(ElveRenParentView.getActivity(chatView), view, 2000);
            ToolsUtil.runOnUiWithView(ElveRenParentView.getActivity(chatView), view, 2000);
            // The text is read before the input is cleared at the end, so what is sent is what was
            // typed.
            String content = ElveRenParentView.getChatEditText(chatView).getText()
                    .toString();
            ToolsUtil.hideSoftInput(ElveRenParentView.getActivity(chatView), ElveRenParentView.getChatEditText(chatView));
            // The row position comes from the view's tag, which must be an Integer. A null tag or
            // a position outside the message list throws and is caught below, so nothing is sent
            // or cleared.
            int pos = (Integer) view.getTag();
            ElveRenParentView.sendReplyFrom(chatView, pos,
                    ElveRenParentView.getChatMessages(chatView).get(pos).getTalkID(),
                    content, 0);
            ElveRenParentView.getChatEditText(chatView).setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
