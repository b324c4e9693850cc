/*
 * A pull-to-refresh gesture only calls stopCommentRefresh on the chat view, and no data is loaded
 * here.
 */
package app.elveren.ui;

import com.tools.custom_view.ElveRenParentView;
import com.tools.pull_to_refresh.PullToRefreshView;

public class RefreshListener implements PullToRefreshView.OnRefreshListener {
    public final ElveRenParentView chatView;

    public RefreshListener(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onRefresh() {
        chatView.stopCommentRefresh();
    }
}
