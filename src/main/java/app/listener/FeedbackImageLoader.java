/*
 * Builds one wrap-content ImageView per feedback entry, showing that entry's bitmap, tagged with
 * the entry and given its own click listener, and adds each view to the image row. The surrounding
 * layout is made visible afterwards. With an empty list nothing is added and the layout's
 * visibility is left unchanged.
 */
package app.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.stk.UserFeedbackActivity;
import com.tools.bean.FeedbackBean;

public class FeedbackImageLoader implements Runnable {

    public final FeedbackInitTask owner;

    public FeedbackImageLoader(FeedbackInitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (0 < UserFeedbackActivity.getFeedbackList(owner.activity).size()) {
            for (int i = 0; i < UserFeedbackActivity.getFeedbackList(owner.activity).size(); i++) {
                ImageView iv = new ImageView(UserFeedbackActivity.getActivity(owner.activity));
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Only images after the first get a 10-pixel left gap, so the row starts flush
                // with its container.
                if (i > 0) {
                    iv.setPadding(10, 0, 0, 0);
                }
                iv.setImageBitmap(((FeedbackBean) UserFeedbackActivity.getFeedbackList(owner.activity).get(i)).getBitmap());
                iv.setTag(UserFeedbackActivity.getFeedbackList(owner.activity).get(i));
                iv.setOnClickListener(new FeedbackImageClickListener(this));
                UserFeedbackActivity.getImageContentLayout(owner.activity).addView(iv);
            }
            UserFeedbackActivity.getMaybeLayout(owner.activity).setVisibility(View.VISIBLE);
        }
    }
}
