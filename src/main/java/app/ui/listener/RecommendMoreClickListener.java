package app.ui.listener;

import android.view.View;
import android.widget.ListView;

import com.example.stk.BookInfoBaseActivity;
import com.shengcai.kqyx.R;

/**
 * "More" under BookInfoBaseActivity's recommended books: the list, cut to three, shows all the
 * books loaded, and the link goes away.
 */
public class RecommendMoreClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity activity;

    public RecommendMoreClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ListView recommendList = (ListView) activity.findViewById(R.id.lv_recommend);
        recommendList.setAdapter(activity.new RecommendAdapter(activity.recommendBooks));
        v.setVisibility(View.GONE);
    }
}
