/*
 * Runnable that calls unFindSpeakingContent on the stored bridge, so the call can be posted and
 * run later.
 */
package app.reader.online;

import com.solbeno.view.EpubReaderItem;

public class UnFindSpeakingRunnable implements Runnable {
    public final EpubReaderItem.JsBridge bridge;
    
    public UnFindSpeakingRunnable(EpubReaderItem.JsBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public void run() {
        this.bridge.unFindSpeakingContent();
    }
}
