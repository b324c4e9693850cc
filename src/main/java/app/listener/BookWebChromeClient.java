/*
 * Adapts WebView chrome events to the book web screen. It clamps load progress, turns page titles
 * into the title bar text and a share mode with menu items, and shows fullscreen custom views over
 * the decor view. It also sends file chooser requests to a camera screen. onShowCustomView and
 * onHideCustomView share customView, systemUiVisibility, orientation and customViewCallback. Show
 * saves the window state into them and hide restores it, so they must run as a pair.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.example.stk.BookWebActivity;
import com.example.stk.SingleCameraActivity;
import com.tools.bean.ModeBean;

import java.util.Arrays;

public class BookWebChromeClient extends WebChromeClient {
    public final BookWebActivity activity;
    /**
     * Non-null only while a custom view is shown; onShowCustomView uses it to detect a second show
     * request.
     */
    public View customView;
    public int systemUiVisibility;
    public int orientation;
    public CustomViewCallback customViewCallback;

    public BookWebChromeClient(BookWebActivity bookWebActivity) {
        this.activity = bookWebActivity;
    }

    @Override
    public void onHideCustomView() {
        try {
            ((FrameLayout) BookWebActivity.getActivity(activity).getWindow().getDecorView()).removeView(this.customView);
            this.customView = null;
            BookWebActivity.getActivity(activity).getWindow().getDecorView().setSystemUiVisibility(this.systemUiVisibility);
            BookWebActivity.getActivity(activity).setRequestedOrientation(this.orientation);
            // The web view is told that the custom view is gone only after the window's visibility
            // flags and orientation are restored.
            this.customViewCallback.onCustomViewHidden();
            this.customViewCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // Progress from 80 upward is reported as complete: 85 becomes 100, while 60 stays 60.
        if (i >= 80) {
            BookWebActivity.setLoadProgress(this.activity, 100);
        } else {
            BookWebActivity.setLoadProgress(this.activity, i);
        }
        super.onProgressChanged(webView, i);
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        if (!TextUtils.isEmpty(str)) {
            try {
                BookWebActivity.getTitleView(this.activity).setText(str);
                if (!BookWebActivity.isForbidShare(this.activity)) {
                    // A fresh ModeBean is made on each title. The title serves as both title and
                    // description, the current URL as the link, and the pending URL as the
                    // picture.
                    BookWebActivity.setCurrentMode(this.activity, new ModeBean());
                    BookWebActivity.getCurrentMode(this.activity).setModeTitle(str);
                    BookWebActivity.getCurrentMode(this.activity).setModeDesc(str);
                    BookWebActivity.getCurrentMode(this.activity).setModeUrl(BookWebActivity.getWebView(this.activity).getUrl());
                    BookWebActivity.getCurrentMode(this.activity).setModePic(BookWebActivity.getPendingUrl(this.activity));
                    BookWebActivity.setMenuTitles(this.activity, Arrays.asList(BookWebActivity.menuLabels));
                    BookWebActivity.setMenuIcons(this.activity, Arrays.asList(BookWebActivity.menuIconIds));
                    // Menu lists are stored first, and the runnable that pushes them into the
                    // adapter is posted to the UI thread afterward.
                    BookWebActivity.getActivity(this.activity).runOnUiThread(new BookWebTitleRunnable(this));
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        try {
            // A second show request while a view is already up hides the current one and returns.
            // The new view is not added, and its callback is not stored.
            if (this.customView != null) {
                onHideCustomView();
                return;
            }
            this.customView = view;
            // Visibility flags and orientation are captured before they are overwritten, so
            // onHideCustomView can put them back.
            this.systemUiVisibility = BookWebActivity.getActivity(activity).getWindow().getDecorView().getSystemUiVisibility();
            this.orientation = BookWebActivity.getActivity(activity).getRequestedOrientation();
            this.customViewCallback = customViewCallback;
            ((FrameLayout) BookWebActivity.getActivity(this.activity).getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive fullscreen in landscape for the custom (video) view
            BookWebActivity.getActivity(activity).getWindow().getDecorView().setSystemUiVisibility(3846);
            BookWebActivity.getActivity(activity).setRequestedOrientation(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // An earlier pending request is completed with null before being replaced. Otherwise the
        // page would be left waiting on a callback that never fires.
        if (BookWebActivity.getFilePathCallbacks(activity) != null) {
            BookWebActivity.getFilePathCallbacks(activity).onReceiveValue(null);
            BookWebActivity.setFilePathCallbacks(activity, (ValueCallback) null);
        }
        BookWebActivity.setFilePathCallbacks(activity, valueCallback);
        Intent intent = new Intent(BookWebActivity.getActivity(activity), SingleCameraActivity.class);
        intent.putExtra("aspect", false);
        // The result for request code 22 must be delivered through the stored callback. Returning
        // true tells the WebView that the app will supply the file result.
        BookWebActivity.getActivity(activity).startActivityForResult(intent, 22);
        return true;
    }
}
