/*
 * Same full refresh as NotifyAdapterRunnable, posted by the scroll listener's horizontal branch to
 * show the end row.
 */
package app.speak.adapter;

public class NotifyAdapterRunnableAlt implements Runnable {
    public final LoadMoreAdapter2 adapter;

    public NotifyAdapterRunnableAlt(LoadMoreAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
