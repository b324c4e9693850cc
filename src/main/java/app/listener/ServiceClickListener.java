/*
 * Opens the customer service web page for the current book through DisplayUtil.openWebPage, titled
 * with a contact-service label.
 */
package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;
import com.example.stk.BookInfoBaseActivity;

public class ServiceClickListener implements View.OnClickListener {
    public final BookInfoBaseActivity activity;

    public ServiceClickListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL joins the web host with the book id and platform number as query parameters,
        // giving for example productId=12&platNum=3.
        String customerServiceUrl = ApiConstants.wwwHost + "/kefu/?productId=" + activity.bookId + "&platNum=" + activity.platNum;
        DisplayUtil.openWebPage(BookInfoBaseActivity.getHostActivity(activity),
                customerServiceUrl, "联系客服");
    }
}
