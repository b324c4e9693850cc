/*
 * Makes the host's audio view visible when run; HideViewTask hides it and also clears its tags.
 */
package app.reader.ui;

import android.view.View;

public class ShowViewTask implements Runnable {
    public final AudioPlayer host;

    public ShowViewTask(AudioPlayer host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.audioView.setVisibility(View.VISIBLE);
    }
}
