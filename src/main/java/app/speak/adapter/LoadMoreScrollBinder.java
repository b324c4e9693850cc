/*
 * Forwards every scroll event of a RecyclerView to controller.checkLoadMore(), so each scroll
 * triggers that load check.
 */
package app.speak.adapter;

import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollBinder extends RecyclerView.OnScrollListener {
    public final LoadMoreAdapter controller;

    public LoadMoreScrollBinder(LoadMoreAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        controller.checkLoadMore();
    }

}
