/*
 * A Runnable that makes the content view of the parent listener's holder visible when it is run.
 */
package app.listener;

import android.view.View;

public class KiVisibilityRunnable implements Runnable {
    public final TextMeasureListener parent;

    public KiVisibilityRunnable(TextMeasureListener textMeasureListener) {
        this.parent = textMeasureListener;
    }

    @Override
    public void run() {
        parent.holder.content.setVisibility(View.VISIBLE);
    }
}
