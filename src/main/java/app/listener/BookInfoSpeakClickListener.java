/*
 * Opens Speek_HelpActivity for a spoken question about the current book, passing the book id under
 * "productId" and the plat number under "plat".
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.example.stk.Speek_HelpActivity;

/**
 * 书籍信息语音提问点击监听器
 */
public class BookInfoSpeakClickListener implements View.OnClickListener {

    public final BookInfoBaseActivity activity;

    public BookInfoSpeakClickListener(BookInfoBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(BookInfoBaseActivity.getHostActivity(activity), Speek_HelpActivity.class);
        intent.putExtra("speaktype", "BookInfoSpeak");
        intent.putExtra("productId", activity.bookId);
        intent.putExtra("plat", activity.platNum);
        // The intent is built from the host activity, but the launch goes through the wrapper.
        // Request code 13 comes back with the result, so a result handler can tell this launch
        // apart.
        activity.startActivityForResult(intent, 13);
    }
}
