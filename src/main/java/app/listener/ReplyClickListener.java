/*
 * Click handler for a reply row in the feedback list. A reply whose user type is "1" starts a
 * reply to it: it posts the reply hint, scrolls to the row, records the selected speak and
 * position, and caches the row view. Any other user type opens a delete dialog instead.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.ReplyBean;

import app.reader.ui.DialogHelper;

public class ReplyClickListener implements View.OnClickListener {
    public final ProblemFeedBackActivity.ReplyAdapter adapter;
    public final ReplyBean bean;
    public final int position;

    public ReplyClickListener(ProblemFeedBackActivity.ReplyAdapter adapter, ReplyBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only the exact string "1" qualifies. A null user type would make equals throw.
        if (bean.getReplyUserType().equals("1")) {
            // Type "1" replies always show this fixed name, which overwrites the bean's own
            // nickname before it is passed to postReplyHint.
            this.bean.setNickName("星河书屋");
            this.adapter.activity.postReplyHint(this.bean.getID(),
                    this.adapter.speak.getTalkType(),
                    this.bean.getNickName());
            // Scrolling and selection use the adapter's position field.
            ProblemFeedBackActivity.getListView(this.adapter.activity).setSelection(
                    this.adapter.position);
            ProblemFeedBackActivity.setReplyPosition(this.adapter.activity, 1);
            ProblemFeedBackActivity.setSelectedSpeak(this.adapter.activity,
                    ProblemFeedBackActivity.getSpeakList(this.adapter.activity)
                            .get(this.adapter.position));
            ProblemFeedBackActivity.setSelectedPosition(this.adapter.activity,
                    this.adapter.position);
            // getChildAt takes an index among the visible rows, so the first visible position is
            // subtracted. For example, position 12 with row 10 first visible gives child 2. If the
            // row is off screen, getChildAt returns null.
            ProblemFeedBackActivity.getViewCache(this.adapter.activity).put(
                    "reply",
                    ProblemFeedBackActivity.getListView(this.adapter.activity).getChildAt(
                            this.adapter.position - ProblemFeedBackActivity.getListView(this.adapter.activity).getFirstVisiblePosition()));
        } else {
            // The delete dialog is stored on the activity, and its click listener is built from
            // this instance.
            ProblemFeedBackActivity.setUploadDialog(this.adapter.activity,
                    DialogHelper.showTextDialog(ProblemFeedBackActivity.getActivity(this.adapter.activity),
                            "删 除", new ProblemFeedBackDeleteClickListener(this)));
        }
    }
}
