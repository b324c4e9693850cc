/*
 * Run after appended rows are posted: it clears the loading flag, then checks again whether
 * another page is needed.
 */
package app.speak.adapter;

public class LoadCheckTask implements Runnable {

    public final LoadMoreAdapter adapter;

    public LoadCheckTask(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.isLoading = false;
        adapter.checkLoadMore();
    }
}
