package app.listener;

import com.example.stk.BookWebActivity;

public class BookWebRefreshRunnable implements Runnable {
    public final BookWebCallback holder;

    public BookWebRefreshRunnable(BookWebCallback instance) {
        holder = instance;
    }

    @Override
    public void run() {
        // The menu helper can be null, so the menu is set only once the helper exists.
        if (BookWebActivity.getMenuHelper(holder.activity) != null) {
            BookWebActivity.getMenuHelper(holder.activity).setMenu(BookWebActivity.getMenuTitles(holder.activity), BookWebActivity.getMenuIcons(holder.activity));
        }
    }
}
