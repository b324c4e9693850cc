/*
 * WebView client for a book's introduction page. When a page finishes, it injects JavaScript that
 * swaps the stylesheet link, then starts a WebPollTask on the same WebView. Links followed inside
 * the page are all blocked.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;
import app.reader.ui.WebPollTask;
import com.example.stk.BookInfoBaseActivity;

/**
 * WebView客户端
 */
public class BookInfoWebClient extends WebViewClient {

    public final BookInfoBaseActivity activity;

    /**
     * @param activity：当前上下文环境
     */
    public BookInfoWebClient(BookInfoBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TextUtils2.concatDiscard("简介加载完毕", url);
        try {
            int a=ResultCodes.CODE_10;
            int b=ResultCodes.CODE_11;
        } catch (Exception e1) {

        }
        // The script walks the link tags of the first head element and rewrites any href
        // containing GetBookInfo.css. For example, css/GetBookInfo.css becomes
        // css/GetBookInfoFormat.css; pages without such a link are left unchanged.
        activity.introductionWebView.loadUrl("javascript:var heads = document.getElementsByTagName('head');"
                + "if (!heads) {" + "} else {"
                + "    var links = heads[0].getElementsByTagName('link');"
                + "    if (!links) {" + "    } else {"
                + "        for (var i = 0; i < links.length; i++) {"
                + "            var cssHref = links[i].getAttribute('href');"
                + "            if (cssHref.indexOf('GetBookInfo.css') >= 0) {"
                + "                links[i].setAttribute('href', cssHref.replace('GetBookInfo.css', 'GetBookInfoFormat.css'));"
                + "            }" + "        }" + "    }" + "}");
        // A new polling task is created on every finished page load, after the style script has
        // been queued.
        new WebPollTask(BookInfoBaseActivity.getHostActivity(activity), activity.introductionWebView).startPolling();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true cancels each link the user follows, so the intro view stays on the page
        // it was given.
        return true;
    }
}
