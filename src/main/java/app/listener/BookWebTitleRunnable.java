/*
 * Runs on the UI thread after a page title arrives. It copies the menu titles and icons stored on
 * the activity into its menu adapter, and does nothing if no adapter exists yet.
 */
package app.listener;

import com.example.stk.BookWebActivity;

public class BookWebTitleRunnable implements Runnable {
    public final BookWebChromeClient owner;

    public BookWebTitleRunnable(BookWebChromeClient bookWebChromeClient) {
        this.owner = bookWebChromeClient;
    }

    @Override
    public void run() {
        if (BookWebActivity.getMenuAdapter(owner.activity) != null) {
            BookWebActivity.getMenuAdapter(owner.activity).setItems(BookWebActivity.getMenuTitles(owner.activity), BookWebActivity.getMenuIcons(owner.activity));
        }
    }
}
