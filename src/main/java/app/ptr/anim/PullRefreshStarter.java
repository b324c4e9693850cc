/*
 * Deferred setup for a refresh view: it applies the view's own defaults and then sets the refresh
 * offset to 60dp, converted to pixels.
 */
package app.ptr.anim;

import com.tools.pull_to_refresh.PullToRefreshView;

import app.common.DisplayUtil;

public class PullRefreshStarter implements Runnable {
    public final PullToRefreshView refreshView;

    public PullRefreshStarter(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void run() {
        PullToRefreshView.applyDefaults(refreshView, PullToRefreshView.getDefaults(refreshView));
        // Float pixel value rounded to the nearest int, so 60dp at density 1.5 gives 90 px.
        PullToRefreshView.setRefreshOffset(refreshView, Math.round(DisplayUtil.dpToPx(PullToRefreshView.contextOf(refreshView), 60.0f)));
    }
}
