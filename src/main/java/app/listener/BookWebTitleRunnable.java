package app.listener;

import com.example.stk.BookWebActivity;

public class BookWebTitleRunnable implements Runnable {
    public final BookWebChromeClient owner;

    public BookWebTitleRunnable(BookWebChromeClient bookWebChromeClient) {
        this.owner = bookWebChromeClient;
    }

    @Override
    public void run() {
        if (BookWebActivity.getLoader(owner.activity) != null) {
            BookWebActivity.getLoader(owner.activity).setMenu(BookWebActivity.getMenuTitles(owner.activity), BookWebActivity.getMenuIcons(owner.activity));
        }
    }
}
