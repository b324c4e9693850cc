/*
 * Runs a full notifyDataSetChanged on the adapter, posted by the scroll listener to show the end
 * row.
 */
package app.speak.adapter;

public class NotifyAdapterRunnable implements Runnable {
    public final LoadMoreAdapter2 adapter;

    public NotifyAdapterRunnable(LoadMoreAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
