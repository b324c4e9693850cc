/*
 * Click listener behind the reply delete dialog: it dismisses the activity's upload dialog, then
 * asks the reply adapter to delete the reply, passing the list row's tag, the speak item at the
 * adapter's position and the reply's own position.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;

/**
 * Dismisses the dialog and deletes the chosen reply.
 */
public class DeleteReplyListener implements View.OnClickListener {
    public final ReplyClickListener2 menuHolder;

    public DeleteReplyListener(ReplyClickListener2 menuHolder) {
        this.menuHolder = menuHolder;
    }

    @Override
    public void onClick(View v) {
        ProblemFeedBackActivity.getUploadDialog(menuHolder.holder.activity).dismiss();
        // getChildAt indexes only visible rows, so the first visible position is subtracted; e.g.
        // adapter position 7 with first visible 5 gives child 2.
        menuHolder.holder.deleteReply(
            (ProblemFeedBackActivity.SpeakAdapter.SpeakHolder) ProblemFeedBackActivity.getListView(menuHolder.holder.activity)
            .getChildAt(menuHolder.holder.position - ProblemFeedBackActivity.getListView(menuHolder.holder.activity)
                .getFirstVisiblePosition()).getTag(),
            ProblemFeedBackActivity.getSpeakList(menuHolder.holder.activity)
            .get(menuHolder.holder.position), menuHolder.position);
    }
}
