/*
 * Runnable that captures one download item with its state and type, so the call to the book list
 * adapter's updateDownloadState can be posted and run later with exactly those values.
 */
package app.listener;

import app.speak.adapter.JsonAdapter;

import com.example.stk.DownloadActivity_V2;

public class DownloadRunnable2 implements Runnable {
    public final DownloadActivity_V2.BookListAdapter owner;
    public final JsonAdapter.DownloadTaskInfo item;
    public final int downloadState;
    public final int itemType;

    public DownloadRunnable2(DownloadActivity_V2.BookListAdapter owner, JsonAdapter.DownloadTaskInfo item, int downloadState, int itemType) {
        this.owner = owner;
        this.item = item;
        this.downloadState = downloadState;
        this.itemType = itemType;
    }

    @Override
    public void run() {
        owner.updateDownloadState(this.item, this.downloadState, this.itemType);
    }
}
