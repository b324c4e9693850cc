package app.reader.ui;

import android.content.Intent;

import com.example.stk.BookInfoActivity;

/**
 * Opens the detail page of the book given by the trial-reading (shidu) page, marked as coming
 * from there.
 */
public class ShiduDetailRunnable implements Runnable {
    public final WebBridge owner;
    public final String bookId;

    public ShiduDetailRunnable(WebBridge owner, String bookId) {
        this.owner = owner;
        this.bookId = bookId;
    }

    @Override
    public void run() {
        Intent intent = new Intent(WebBridge.getActivity(owner), BookInfoActivity.class);
        intent.putExtra("id", bookId);
        intent.putExtra("fromShidu", true);
        WebBridge.getActivity(owner).startActivity(intent);
    }
}
