/*
 * Decides, after the delay posted by checkLoadMore, whether to request the next page when the list
 * does not fill the RecyclerView and so gives no scroll events for LoadMoreScrollListener to act
 * on. It acts only while no load is pending and pages remain, and sets loading before calling
 * onLoadMore with page + 1.
 */
package app.speak.adapter;

import app.reader.ui.ResultCodes;

public class LoadMoreCheckRunnable implements Runnable {
    public final LoadMoreAdapter2 adapter;

    public LoadMoreCheckRunnable(LoadMoreAdapter2 adapter) {
        this.adapter = adapter;
    }


    @Override
    public void run() {
        try{
            if(!adapter.loading && adapter.page > 0) {

                if (adapter.recyclerView.getLayoutManager().canScrollVertically()) {

                    // scrollRange receives the visible extent and scrollExtent the total content
                    // range; e.g. extent 1200 and range 900 means the content fits, so the next
                    // page is requested.
                    int scrollRange = adapter.recyclerView.computeVerticalScrollExtent();
                    int scrollExtent = adapter.recyclerView.computeVerticalScrollRange();
                    String str = scrollRange + "/" + scrollExtent;
                    try {
                        int code10 = ResultCodes.CODE_10;
                        int code11 = ResultCodes.CODE_11;
                    } catch (Exception e) {
                    }
                    // 所以一般就不滑动了
                    if (scrollExtent <= scrollRange) {
                        adapter.loading = true;
                        adapter.listener.onLoadMore(adapter.page + 1);
                    }
                }

                // Same test across the width for horizontal layout managers.
                if (adapter.recyclerView.getLayoutManager().canScrollHorizontally()) {

                    int scrollRange = adapter.recyclerView.computeHorizontalScrollExtent();
                    int scrollExtent = adapter.recyclerView.computeHorizontalScrollRange();
                    String str = scrollRange + "/" + scrollExtent;
                    try {
                        int code10 = ResultCodes.CODE_10;
                        int code11 = ResultCodes.CODE_11;
                    } catch (Exception e) {
                    }
                    // 所以一般就不滑动了
                    if (scrollExtent <= scrollRange) {
                        adapter.loading = true;
                        adapter.listener.onLoadMore(adapter.page + 1);
                    }
                }

            }
        } catch (Exception e){
            // Failures, such as a missing layout manager, are printed and this check is dropped.
            e.printStackTrace();
        }

    }
}
