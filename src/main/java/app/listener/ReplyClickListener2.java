/*
 * Click listener for one reply row. A reply whose user type is "1" starts an answer to it: the
 * nickname is overwritten, a reply hint is posted, the list scrolls to the adapter's item, and the
 * activity stores reply mode 1, the selected speak item, its position and the row view. Any other
 * reply opens a text dialog whose button deletes it through DeleteReplyListener.
 */
package app.listener;

import android.view.View;

import app.reader.ui.DialogHelper;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.ReplyBean;

/**
 * Handles click on a reply to show reply hint or delete dialog.
 */
public class ReplyClickListener2 implements View.OnClickListener {
    public final ProblemFeedBackActivity.ReplyAdapter holder;
    public final ReplyBean reply;
    public final int position;

    public ReplyClickListener2(ProblemFeedBackActivity.ReplyAdapter holder, ReplyBean reply, int position) {
        this.holder = holder;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (reply.getReplyUserType().equals("1")) {
            // The nickname is replaced before postReplyHint, so the hint carries this fixed name.
            reply.setNickName("示例阅读");
            holder.activity.postReplyHint(reply.getID(), holder.speak.getTalkType(), reply.getNickName());
            ProblemFeedBackActivity.getListView(holder.activity).setSelection(holder.position);
            ProblemFeedBackActivity.setReplyPosition(holder.activity, 1);
            ProblemFeedBackActivity.setSelectedSpeak(holder.activity, ProblemFeedBackActivity.getSpeakList(holder.activity).get(holder.position));
            ProblemFeedBackActivity.setSelectedPosition(holder.activity, holder.position);
            // The row view is cached under "reply", found with the same first-visible offset
            // DeleteReplyListener uses.
            ProblemFeedBackActivity.getViewCache(holder.activity).put("reply", ProblemFeedBackActivity.getListView(holder.activity).getChildAt(holder.position - ProblemFeedBackActivity.getListView(holder.activity).getFirstVisiblePosition()));
        } else {
            // The returned dialog is stored as the upload dialog so that DeleteReplyListener can
            // dismiss it.
            ProblemFeedBackActivity.setUploadDialog(holder.activity, DialogHelper.showTextDialog(ProblemFeedBackActivity.getActivity(holder.activity), "删 除", new DeleteReplyListener(this)));
        }
    }
}
