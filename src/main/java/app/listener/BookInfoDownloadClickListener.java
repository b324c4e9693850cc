package app.listener;

import android.view.View;

import com.example.stk.BookInfoActivity;

import app.net.FormStringRequest;
import app.net.HttpUtil;

public class BookInfoDownloadClickListener implements View.OnClickListener {
    public final BookInfoActivity activity;

    public BookInfoDownloadClickListener(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With a network the book detail and sticky tabs are reloaded; without one only the
        // network message appears.
        if (HttpUtil.isNetworkAvailable(BookInfoActivity.getHostActivity(this.activity))) {
            BookInfoActivity.reloadBookDetail(this.activity);
            this.activity.initStickyTabs();
        } else {
            FormStringRequest.showNetworkError(BookInfoActivity.getHostActivity(this.activity));
        }
    }
}
