package app.listener;

import com.example.stk.BookWebActivity;

public class BookWebRunnable implements Runnable {

    public final BookWebCallback callback;

    public BookWebRunnable(BookWebCallback bookWeb) {
        this.callback = bookWeb;
    }

    @Override
    public void run() {
        if (BookWebActivity.getMenuAdapter(callback.activity) != null) {
            BookWebActivity.getMenuAdapter(callback.activity).setItems(BookWebActivity.getMenuTitles(callback.activity), BookWebActivity.getMenuIcons(callback.activity));
        }
    }
}
