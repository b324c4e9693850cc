/*
 * Confirms deleting a reply: it dismisses the upload dialog, finds the speak row's holder and bean
 * at the adapter's position, and passes them with the reply's position to deleteReply.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.FriendSpeakBean;

public class ProblemFeedBackDeleteClickListener implements View.OnClickListener {
    public final ReplyClickListener owner;

    public ProblemFeedBackDeleteClickListener(ReplyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        ProblemFeedBackActivity.getUploadDialog(this.owner.adapter.activity).dismiss();
        ProblemFeedBackActivity.ReplyAdapter replyAdapter = this.owner.adapter;
        // The child index is position minus getFirstVisiblePosition, e.g. position 7 with first
        // visible 5 gives child 2, so the row must currently be on screen.
        ProblemFeedBackActivity.SpeakAdapter.SpeakHolder speakHolder = (ProblemFeedBackActivity.SpeakAdapter.SpeakHolder) ProblemFeedBackActivity.getListView(replyAdapter.activity).getChildAt(this.owner.adapter.position - ProblemFeedBackActivity.getListView(replyAdapter.activity).getFirstVisiblePosition()).getTag();
        FriendSpeakBean speakBean = ProblemFeedBackActivity.getSpeakList(this.owner.adapter.activity).get(this.owner.adapter.position);
        replyAdapter.deleteReply(speakHolder, speakBean, this.owner.position);
    }
}
