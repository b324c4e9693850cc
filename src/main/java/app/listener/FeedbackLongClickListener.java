/*
 * A long press puts the feedback picture grid into delete mode: every picture gets its delete
 * marker shown and the adapter is refreshed. A press at the position equal to the list size, one
 * past the last picture, changes nothing. The event is consumed by returning true in both cases.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.example.stk.ProblemFeedBackActivity;

public class FeedbackLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ProblemFeedBackActivity activity;

    public FeedbackLongClickListener(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i != ProblemFeedBackActivity.getPicList(activity).size()) {
            for (int i2 = 0; i2 < ProblemFeedBackActivity.getPicList(activity).size(); i2++) {
                ProblemFeedBackActivity.getPicList(activity).get(i2).setShowDelete(true);
            }
            ProblemFeedBackActivity.getPicAdapter(activity).notifyDataSetChanged();
        }
        return true;

    }
}
