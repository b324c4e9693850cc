/*
 * When the contents page finishes loading, runs a script in the activity's contents WebView that
 * swaps two stylesheet links for their "Format" variants, then starts a polling task over the same
 * WebView. All link navigation inside the view is swallowed.
 */
package app.listener;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.stk.BookInfoBaseActivity;

import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;
import app.reader.ui.WebPollTask;

/**
 * BookInfoBaseActivity Contents WebView 的 WebViewClient。
 */
public class BookInfoWebViewClient extends WebViewClient {
    public final BookInfoBaseActivity activity;

    public BookInfoWebViewClient(BookInfoBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TextUtils2.concatDiscard("目录加载完毕",url);
        try {
            int currAddress = ResultCodes.CODE_10;
            int ownerAddress = ResultCodes.CODE_11;
        } catch (Exception e) {/*ignore*/}


        // The script looks only at the first head element. For each link whose href contains
        // GetBookInfo.css or GetBookCatalogForApp.css, it rewrites the href, so
        // ".../GetBookInfo.css" becomes ".../GetBookInfoFormat.css" and the browser loads the
        // replacement stylesheet. It runs in activity.contentsWebView rather than in the view
        // argument.
        activity.contentsWebView
                .loadUrl("javascript:var heads = document.getElementsByTagName('head');"
                        + "if (!heads) {} else {"
                        + "    var links = heads[0].getElementsByTagName('link');"
                        + "    if (!links) {"
                        + "    } else {"
                        + "        for (var i = 0; i < links.length; i++) {"
                        + "            var cssHref = links[i].getAttribute('href');"
                        + "            if (cssHref.indexOf('GetBookInfo.css') >= 0) {"
                        + "                links[i].setAttribute('href', cssHref.replace('GetBookInfo.css', 'GetBookInfoFormat.css'));"
                        + "            }"
                        + "  if (cssHref.indexOf('GetBookCatalogForApp.css') >= 0) {"
                        + "                links[i].setAttribute('href', cssHref.replace('GetBookCatalogForApp.css', 'GetBookCatalogForAppFormat.css'));"
                        + "            }"
                        + "        }"
                        + "    }"
                        + "}");

        // A new polling task is built and started on every page finish, so each reload of the
        // contents starts another one.
        new WebPollTask(BookInfoBaseActivity.getHostActivity(activity), activity.contentsWebView)
                .startPolling();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the app handled the URL, so clicked links never
        // navigate away from the contents page.
        return true;
    }
}
