/*
 * Runnable that injects two JavaScript snippets from AppConfig into BookWebActivity's WebView, the
 * init script first and the extra script second.
 */
package app.listener;

import app.reader.ui.AppConfig;
import app.reader.ui.ResultCodes;
import com.example.stk.BookWebActivity;

/**
 * Javascript脚本注入任务
 */
public class BookWebJsTask implements Runnable {

    public final BookWebActivity activity;

    /**
     * @param activity：当前上下文环境
     */
    public BookWebJsTask(BookWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            try {
                int a=ResultCodes.CODE_10;
                int b=ResultCodes.CODE_11;
            } catch (Exception e1) {

            }
            // Loading a javascript: url runs the snippet in the current page. Any exception from
            // either load is printed rather than passed to the caller, and a failure on the first
            // load skips the second.
            BookWebActivity.getWebView(activity).loadUrl("javascript:" + AppConfig.jsInitScript);
            BookWebActivity.getWebView(activity).loadUrl("javascript:" + AppConfig.jsExtraScript);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
