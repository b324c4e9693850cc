/*
 * Second half of ClickDebounceRunnable: turns clicking back on for the debounced view once the
 * delay has passed.
 */
package app.reader.ui;

public class EnableClickRunnable implements java.lang.Runnable {
    public final ClickDebounceRunnable debounce;

    public EnableClickRunnable(ClickDebounceRunnable clickDebounceRunnable) {
        this.debounce = clickDebounceRunnable;
    }

    @Override
    public void run() {
        this.debounce.view.setClickable(true);
    }
}
