/*
 * Appends a newly uploaded picture to the feedback screen's picture list, widens the picture grid
 * to match and refreshes the adapter. It changes views, so it must run on the UI thread.
 */
package app.listener;

import android.content.Context;

import app.common.DisplayUtil;
import app.feedback.listener.FeedbackUploadRunnable;
import com.example.stk.ProblemFeedBackActivity;
import com.tools.bean.HeadBean;

public class FeedbackGridUpdater implements Runnable {

    public final HeadBean bean;
    public final FeedbackUploadRunnable owner;

    public FeedbackGridUpdater(FeedbackUploadRunnable owner, HeadBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        ProblemFeedBackActivity.getPicList(owner.activity).add(bean);
        // Columns are one more than the picture count, e.g. 3 pictures give 4 columns.
        int num = ProblemFeedBackActivity.getPicList(owner.activity).size() + 1;
        ProblemFeedBackActivity.setColumnCount(owner.activity, num);
        int width = ProblemFeedBackActivity.getScreenSize(owner.activity)[0];
        int dip = DisplayUtil.pxToDip((Context) ProblemFeedBackActivity.getActivity(owner.activity), (float) width);
        width = ProblemFeedBackActivity.getColumnCount(owner.activity) * 95 * width / dip;
        ProblemFeedBackActivity.getPicGrid(owner.activity).setNumColumns(ProblemFeedBackActivity.getColumnCount(owner.activity));
        // The adapter is notified last, after both the list and the column count are updated.
        ProblemFeedBackActivity.getPicAdapter(owner.activity).notifyDataSetChanged();
    }
}
