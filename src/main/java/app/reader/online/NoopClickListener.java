package app.reader.online;

import android.view.View;

/**
 * Click listener with an empty body; the controller argument is not stored.
 */
public class NoopClickListener implements View.OnClickListener {
    public NoopClickListener(TtsController controller) {
        super();
    }

    @Override
    public void onClick(View v) {
    }
}
