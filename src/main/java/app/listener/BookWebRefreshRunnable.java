package app.listener;

import com.example.stk.BookWebActivity;

public class BookWebRefreshRunnable implements Runnable {
    public final BookWebCallback holder;

    public BookWebRefreshRunnable(BookWebCallback instance) {
        holder = instance;
    }

    @Override
    public void run() {
        // The menu adapter can be null, so the menu is set only once the adapter exists.
        if (BookWebActivity.getMenuAdapter(holder.activity) != null) {
            BookWebActivity.getMenuAdapter(holder.activity).setItems(BookWebActivity.getMenuTitles(holder.activity), BookWebActivity.getMenuIcons(holder.activity));
        }
    }
}
