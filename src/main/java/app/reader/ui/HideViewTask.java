/*
 * Hides the host's audio view and clears its tag. It then passes the Integer stored as the root
 * view's tag to the callback's onStatus and clears that tag.
 */
package app.reader.ui;

import android.view.View;

public class HideViewTask implements Runnable {
    public final AudioPlayer host;

    public HideViewTask(AudioPlayer host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.audioView.setVisibility(View.GONE);
        host.audioView.setTag(null);
        try {
            // If the root tag is null or not an Integer, the exception is swallowed, so onStatus
            // is skipped and the tag stays set.
            int type = ((Integer) host.rootView.getTag()).intValue();
            host.callback.onStatus(type);
            host.rootView.setTag(null);
        } catch (Exception ex) {
        }
    }
}
