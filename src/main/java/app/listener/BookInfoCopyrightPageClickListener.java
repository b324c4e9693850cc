package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

import com.example.stk.BookInfoActivity;

public class BookInfoCopyrightPageClickListener implements View.OnClickListener {

    public final BookInfoActivity activity;

    public BookInfoCopyrightPageClickListener(BookInfoActivity bookInfoActivity) {
        this.activity = bookInfoActivity;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.openWebPage(BookInfoActivity.getHostActivity(activity), ApiConstants.wxHost + "/lightPages/copyrightDetail.html?ebookId=" + BookInfoActivity.getBook(activity).getId(), "");
    }
}
