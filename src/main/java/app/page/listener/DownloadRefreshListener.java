package app.page.listener;

import com.example.stk.DownloadActivity_V2;
import com.shengcai.kqyx.R;
import com.tools.pull_to_refresh.PullToRefreshView;

/**
 * Pull to refresh on "my purchases": reloads the selected tab's list (books when none is
 * selected yet).
 */
public class DownloadRefreshListener implements PullToRefreshView.OnRefreshListener {
    public final DownloadActivity_V2 activity;

    public DownloadRefreshListener(DownloadActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        int tab = DownloadActivity_V2.getSelectedTab(activity);
        DownloadActivity_V2.requestTabList(activity, tab == 0 ? R.id.ll_tab_book : tab);
    }
}
