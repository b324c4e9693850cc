package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.FriendSpeakBean;

/**
 * Confirms deletion of a reply. It closes the dialog and removes the reply at the listener's
 * position.
 */
public class ProblemFeedBackDeleteClickListener implements View.OnClickListener {
    public final ReplyClickListener owner;

    public ProblemFeedBackDeleteClickListener(ReplyClickListener owner) {
        this.owner = owner;
    }

    /**
     * The same adapter position selects both the row holder and the speak bean, so they must refer
     * to the same item.
     */
    @Override
    public void onClick(View view) {
        ProblemFeedBackActivity.getUploadDialog(this.owner.adapter.outer).dismiss();
        ProblemFeedBackActivity.ReplyAdapter replyAdapter = this.owner.adapter;
        // The holder is read from the list child's tag at that position.
        ProblemFeedBackActivity.SpeakAdapter.SpeakHolder speakHolder = (ProblemFeedBackActivity.SpeakAdapter.SpeakHolder) ProblemFeedBackActivity.getListView(replyAdapter.outer).getChildAt(ProblemFeedBackActivity.ReplyAdapter.getPosition(this.owner.adapter)).getTag();
        FriendSpeakBean speakBean = (FriendSpeakBean) ProblemFeedBackActivity.getSpeakList(this.owner.adapter.outer).get(ProblemFeedBackActivity.ReplyAdapter.getPosition(this.owner.adapter));
        ProblemFeedBackActivity.ReplyAdapter.deleteReplyFrom(replyAdapter, speakHolder, speakBean, this.owner.position);
    }
}
