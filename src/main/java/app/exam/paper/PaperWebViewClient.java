/*
 * WebViewClient for the paper screen; page-finished events go straight to the default
 * WebViewClient handling.
 */
package app.exam.paper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tk.util.PaperView;

/**
 * 功能：WebViewClient包装
 */
public class PaperWebViewClient extends WebViewClient{
    public PaperWebViewClient(PaperView paperView){
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }
}
