/*
 * Moves a tapped suggested thumbnail into the feedback's attached images. The bean taken from the
 * view's tag is added to the image adapter, and its path is added to the activity's path list.
 * That list also blocks the same path from being added twice.
 */
package app.listener;

import android.view.View;

import app.reader.ui.DialogHelper;
import com.example.stk.UserFeedbackActivity;
import com.tools.bean.FeedbackBean;

public class FeedbackImageClickListener implements View.OnClickListener {
    public final FeedbackImageLoader adapter;

    public FeedbackImageClickListener(FeedbackImageLoader adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tapped view must carry a FeedbackBean as its tag, or this cast throws.
        FeedbackBean bean = (FeedbackBean) v.getTag();
        if (UserFeedbackActivity.getImagePaths(adapter.owner.activity).contains(
                bean.getBmpPath())) {
            DialogHelper.showMessage(UserFeedbackActivity.getActivity(adapter.owner.activity),
                    "您已经添加了此图片");
        } else {
            UserFeedbackActivity.getImageAdapter(adapter.owner.activity).addImage(bean);
            UserFeedbackActivity.getImageAdapter(adapter.owner.activity).notifyDataSetChanged();
            // The grid gets one column per image plus one; for example, three images give four
            // columns.
            UserFeedbackActivity.getImageGrid(
                    adapter.owner.activity)
                    .setNumColumns(
                            UserFeedbackActivity.getImageAdapter(adapter.owner.activity).getCount() + 1);
            UserFeedbackActivity.getImagePaths(adapter.owner.activity).add(bean.getBmpPath());
            UserFeedbackActivity.getImageContentLayout(adapter.owner.activity).removeView(v);
            // Once the last suggestion has been removed, the whole suggestion area is hidden.
            if (UserFeedbackActivity.getImageContentLayout(adapter.owner.activity)
                    .getChildCount() <= 0) {
                UserFeedbackActivity.getMaybeLayout(adapter.owner.activity).setVisibility(View.GONE);
            }
        }
    }
}
