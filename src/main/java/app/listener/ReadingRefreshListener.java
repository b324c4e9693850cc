/*
 * Pull-to-refresh handler that asks the reading activity to load its first page again each time a
 * refresh is triggered.
 */
package app.listener;

import com.example.stk.ReadingActivity;
import com.tools.pull_to_refresh.PullToRefreshView;

public class ReadingRefreshListener implements PullToRefreshView.OnRefreshListener {
    public final ReadingActivity activity;
    public ReadingRefreshListener(ReadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
