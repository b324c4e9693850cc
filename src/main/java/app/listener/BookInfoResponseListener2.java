package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.example.stk.BookInfoActivity;
import com.tools.bean.BookBean;

import org.json.JSONObject;

import app.net.JsonParser;

/**
 * Reply of the book detail request (bookDetailUrl): closes the loading dialog, parses the book and
 * its print version and shows them. A reply without a book shows the refresh view instead of the page.
 */
public class BookInfoResponseListener2 implements Response.Listener {
    public final BookInfoActivity activity;

    public BookInfoResponseListener2(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        try {
            if (activity.loadingHelper != null && activity.loadingHelper.isShowing()) {
                activity.loadingHelper.dismiss();
            }
            String json = JsonParser.removeBom((String) response);
            BookBean result = JsonParser.parseBookInfo(json, activity.bookId);
            if (result == null || TextUtils.isEmpty(result.getName())) {
                activity.refreshLayout.setVisibility(View.VISIBLE);
                activity.scrollView.setVisibility(View.GONE);
                return;
            }
            activity.refreshLayout.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.book = result;
            activity.bookType = result.getPackageType();
            activity.classId = "" + result.getClassid();
            activity.readPrintInfo(new JSONObject(json).getJSONObject("book"));
            BookInfoActivity.showBookDetail(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
