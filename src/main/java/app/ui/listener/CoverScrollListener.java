package app.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.stk.BookInfoBaseActivity;

/**
 * Cover carousel of BookInfoBaseActivity: when a swipe settles, the "n/total" label shows the
 * cover now in view.
 */
public class CoverScrollListener extends RecyclerView.OnScrollListener {
    public final BookInfoBaseActivity activity;

    public CoverScrollListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = manager.findFirstCompletelyVisibleItemPosition();
            if (position < 0) {
                position = manager.findFirstVisibleItemPosition();
            }
            if (position >= 0) {
                BookInfoBaseActivity.updateCoverIndex(activity, position);
            }
        }
    }
}
