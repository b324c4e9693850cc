package app.listener;

import com.example.stk.BookWebActivity;

public class BookWebReloadRunnable2 implements Runnable {
    public final BookWebActivity activity;

    public BookWebReloadRunnable2(BookWebActivity instance) {
        activity = instance;
    }

    @Override
    public void run() {
        try {
            // Reloads the stored URL. Any exception, such as one from a null web view, is ignored.
            BookWebActivity.getWebView(activity).loadUrl(BookWebActivity.getUrl(activity));
        } catch (Exception ignored) {
        }
    }
}
