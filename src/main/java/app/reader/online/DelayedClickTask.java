/*
 * Starts the chapter search when run; ClickThroughListener posts it 200 ms after its click.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderOnlineSubChapter;

public class DelayedClickTask implements Runnable {
    public final ClickThroughListener listener;

    public DelayedClickTask(ClickThroughListener patronVar) {
        this.listener = patronVar;
    }

    @Override
    public void run() {
        EpubReaderOnlineSubChapter.startSearch(this.listener.chapter);
    }
}
