/*
 * Runnable that reloads BookWebActivity's web view and silently ignores any exception.
 */
package app.listener;

import com.example.stk.BookWebActivity;

public class WebReloadTask implements Runnable {
    public final BookWebActivity activity;

    public WebReloadTask(BookWebActivity bookWebActivity) {
        this.activity = bookWebActivity;
    }

    @Override
    public void run() {
        try {
            BookWebActivity.getWebView(this.activity).reload();
        } catch (Exception unused) {
        }
    }
}
