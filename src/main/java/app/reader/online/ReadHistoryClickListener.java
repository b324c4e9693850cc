/*
 * Click handler that opens the book's reading history in a web screen. When the interception check
 * passes and the network is available, it builds a URL from the web host and the book id. It then
 * starts BookWebActivity with a title and with sharing turned off. Without a network it shows the
 * network-needed message.
 */
package app.reader.online;

import android.content.Intent;
import android.view.View;

import app.net.HttpUtil;
import app.reader.ui.DialogHelper;
import app.reader.ui.ApiConstants;
import com.example.stk.BookWebActivity;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class ReadHistoryClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;
    
    public ReadHistoryClickListener(EpubReaderOnlineSubChapter chapter) {
        super();
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        // When isIntercepted returns true, the click does nothing further.
        if(!ToolsUtil.isIntercepted(EpubReaderOnlineSubChapter.getActivity(this.chapter), null, 0)) {
            if(!HttpUtil.isNetworkAvailable(EpubReaderOnlineSubChapter.getActivity(this.chapter))) {
                DialogHelper.showMessage(EpubReaderOnlineSubChapter.getActivity(this.chapter), EpubReaderOnlineSubChapter.getActivity(this.chapter).getResources().getString(R.string.net_need));
            }
            else {
                Intent intent = new Intent(EpubReaderOnlineSubChapter.getActivity(this.chapter), BookWebActivity.class);
                // Example: book id 42 gives the host followed by
                // /studyrecord/ebookstudyrecord.html?id=42; a null id yields id=null.
                intent.putExtra("url", String.valueOf(ApiConstants.wxHost) + "/studyrecord/ebookstudyrecord.html?id=" + EpubReaderOnlineSubChapter.getBookId(this.chapter));
                intent.putExtra("title", "阅读历史");
                intent.putExtra("forbidShare", true);
                EpubReaderOnlineSubChapter.getActivity(this.chapter).startActivity(intent);
            }
        }
    }
}
