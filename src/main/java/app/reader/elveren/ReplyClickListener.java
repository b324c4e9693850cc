package app.reader.elveren;

import android.view.View;

import com.tools.bean.FriendSpeakBean;
import com.tools.custom_view.ElveRenParentView;

/**
 * Opens the chat input to answer the message the tapped view carries (its tag).
 */
public class ReplyClickListener implements View.OnClickListener {
    public final ElveRenParentView view;

    public ReplyClickListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof FriendSpeakBean) {
            ElveRenParentView.getChatEditText(view).setHint("回复" + ((FriendSpeakBean) v.getTag()).getNickName() + "：");
        }
        ElveRenParentView.getInputLayout(view).setVisibility(View.VISIBLE);
        ElveRenParentView.setInputShown(view, true);
        view.requestInputFocus(ElveRenParentView.getChatEditText(view));
    }
}
