package app.listener;

import android.view.View;

import com.example.stk.UserFeedbackActivity;
import com.tools.bean.FeedbackBean;

public class FeedbackDeleteListener implements View.OnClickListener {

    public final UserFeedbackActivity.ImageAdapter holder;

    public final int position;

    public FeedbackDeleteListener(UserFeedbackActivity.ImageAdapter adapter, int position) {
        this.holder = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FeedbackBean bean = UserFeedbackActivity.getImageAdapter(holder.activity).beans.get(this.position);
        UserFeedbackActivity.ImageAdapter adapter = UserFeedbackActivity.getImageAdapter(holder.activity);
        if (adapter.beans.contains(bean)) {
            adapter.beans.remove(bean);
        }
        UserFeedbackActivity.getImagePaths(holder.activity).remove(bean.getBmpPath());
        UserFeedbackActivity.getImageAdapter(holder.activity).notifyDataSetChanged();
        UserFeedbackActivity.getImageGrid(holder.activity).setNumColumns(UserFeedbackActivity.getImageAdapter(holder.activity).getCount() + 1);
    }
}
