/*
 * Posted after a footer row is appended; it redraws the adapter's last row, where the footer sits.
 */
package app.speak.adapter;

public class FooterRefreshTask implements Runnable {

    public final LoadMoreAdapter adapter;

    public FooterRefreshTask(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
}
