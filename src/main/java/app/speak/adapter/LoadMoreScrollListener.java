/*
 * Runs on each scroll of the attached RecyclerView and drives paging for LoadMoreAdapter2. When
 * all pages are loaded, it marks the end row as shown once the content is longer than the viewport
 * and posts a full refresh to display it. While pages remain and nothing is loading, it requests
 * page + 1 once the visible end comes within preloadDistance of the content end, setting loading
 * first so further scrolls do not repeat the request.
 */
package app.speak.adapter;

import app.reader.ui.ResultCodes;

import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final LoadMoreAdapter2 owner;

    public LoadMoreScrollListener(LoadMoreAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Does nothing before attach has set both the view and the listener.
        if(owner.recyclerView == null || owner.listener == null){
            return;
        }
        if(owner.page < 0 && !owner.footerShown) { // 不再加载的要显示footer，提示加载结束
            // is vertical
            if (owner.recyclerView.getLayoutManager().canScrollVertically()) {
                int visibleCount = owner.recyclerView.computeVerticalScrollExtent();
                int scrollRange = owner.recyclerView.computeVerticalScrollRange();

                String str = visibleCount + "/" + scrollRange;
                try {
                    int code10 = ResultCodes.CODE_10;
                    int code11 = ResultCodes.CODE_11;
                } catch (Exception e) {
                }
                // Extent below range means the list can scroll; a list that fits on one screen
                // gets no end row.
                if (visibleCount < scrollRange) {
                    owner.footerShown = true;
                    // The refresh is posted rather than run here, so the adapter changes after
                    // this scroll callback returns; footerShown is set first so later scrolls post
                    // no second refresh.
                    owner.recyclerView.post(new NotifyAdapterRunnable(owner));
                }
            }

            if (owner.recyclerView.getLayoutManager().canScrollHorizontally()) {
                int visibleCount = owner.recyclerView.computeHorizontalScrollExtent();
                int scrollRange = owner.recyclerView.computeHorizontalScrollRange();
                String str = visibleCount + "/" + scrollRange;
                try {
                    int code10 = ResultCodes.CODE_10;
                    int code11 = ResultCodes.CODE_11;
                } catch (Exception e) {
                }
                if (visibleCount < scrollRange) {
                    owner.footerShown = true;
                    owner.recyclerView.post(new NotifyAdapterRunnableAlt(owner));
                }
            }
        }

        if(!owner.loading && owner.page > 0) {
            if (owner.recyclerView.getLayoutManager().canScrollVertically()) {
                int first = owner.recyclerView.computeVerticalScrollOffset();
                int visibleFirstCount = owner.recyclerView.computeVerticalScrollExtent();
                // Example: offset 1500 and extent 800 put the visible end at 2300; with range 2400
                // the gap is 100, below a preloadDistance of 150 px, so page + 1 is requested.
                int visibleLast = first + visibleFirstCount;

                int scrollRange = owner.recyclerView.computeVerticalScrollRange();

                String str = visibleLast + "/" + scrollRange;
                try {
                    int code10 = ResultCodes.CODE_10;
                    int code11 = ResultCodes.CODE_11;
                } catch (Exception e) {
                }

                if ((scrollRange - visibleLast) < owner.preloadDistance) {
                    owner.loading = true;
                    owner.listener.onLoadMore(owner.page + 1);
                }
            }

            // The same check along the width for horizontal layout managers.
            if (owner.recyclerView.getLayoutManager().canScrollHorizontally()) {

                int first = owner.recyclerView.computeHorizontalScrollOffset();
                int visibleFirstCount = owner.recyclerView.computeHorizontalScrollExtent();
                int visibleLast = first +visibleFirstCount;

                int scrollRange = owner.recyclerView.computeHorizontalScrollRange();

                String str = visibleLast + "/" + scrollRange;
                try {
                    int code10 = ResultCodes.CODE_10;
                    int code11 = ResultCodes.CODE_11;
                } catch (Exception e) {
                }

                if ((scrollRange - visibleLast) < owner.preloadDistance) {
                    owner.loading = true;
                    owner.listener.onLoadMore(owner.page + 1);
                }
            }
        }

    }

}
