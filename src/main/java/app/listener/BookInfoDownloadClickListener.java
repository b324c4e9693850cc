package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;

import app.net.FormStringRequest;
import app.net.HttpUtil;

public class BookInfoDownloadClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity activity;

    public BookInfoDownloadClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With a network the product detail and sticky tabs are reloaded; without one only the
        // network message appears.
        if (HttpUtil.isNetworkAvailable(BookInfoBaseActivity.getHostActivity(this.activity))) {
            this.activity.loadData();
            this.activity.initStickyTabs();
        } else {
            FormStringRequest.showNetworkError(BookInfoBaseActivity.getHostActivity(this.activity));
        }
    }
}
