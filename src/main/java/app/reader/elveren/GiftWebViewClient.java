package app.reader.elveren;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tools.custom_view.ElveRenParentView;

/**
 * Keeps the hidden gift page's loads in its own WebView.
 */
public class GiftWebViewClient extends WebViewClient {
    public final ElveRenParentView view;

    public GiftWebViewClient(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
