package com.solbeno.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import app.common.DisplayUtil;
import app.reader.online.EpubGestureListener;
import app.reader.online.NoteTouchListener;
import app.reader.online.ReaderEndCallback;
import app.reader.online.ReaderTextRunnable;
import app.reader.ui.WebBridge;
import com.tools.util.ToolsUtil;

/**
 * The page after the last chapter: a WebView laid out by margins like EpubReaderItem. Online it
 * shows the end page of the site with the book's comments, offline the asset read/muban_end.html.
 * While its margins are not zero it is moved aside (overScrollLocked), and drags move the pages
 * through the reader's listener instead of scrolling it.
 */
public class EpubReaderEnd extends WebView {
    public final Activity activity;
    public final boolean online;
    public int marginTop;
    public int marginLeft;
    public boolean overScrollLocked;
    public EpubReaderItem.ReadViewListener readViewListener;
    public GestureDetector gestureDetector;
    /** The book whose comment list the page shows; set by loadCommentList. */
    public String commentBookId;
    public boolean pageLoaded;
    /** The comment page address the page reports through the bridge (initUrl). */
    public String pendingCommentUrl;

    @SuppressLint("SetJavaScriptEnabled")
    public EpubReaderEnd(Activity activity, boolean online) {
        super(activity);
        this.activity = activity;
        this.online = online;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new EndWebViewClient());
        ToolsUtil.addJsBridge(this, new WebBridge(activity, new ReaderEndCallback(this)), WebBridge.INTERFACE_NAME);
        gestureDetector = new GestureDetector(activity, new EpubGestureListener(this));
        setOnTouchListener(new NoteTouchListener(this));
    }

    public static EpubReaderItem.ReadViewListener getReadViewListener(EpubReaderEnd view) {
        return view.readViewListener;
    }

    public static GestureDetector getGestureDetector(EpubReaderEnd view) {
        return view.gestureDetector;
    }

    public void setReadViewListener(EpubReaderItem.ReadViewListener listener) {
        this.readViewListener = listener;
    }

    /**
     * Places the page at the given margins with the given size. Any margin other than 0 means the
     * page is moved aside.
     */
    public void setPageOffset(int top, int left, int width, int height) {
        marginTop = top;
        marginLeft = left;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        setLayoutParams(layoutParams);
        overScrollLocked = top != 0 || left != 0;
    }

    /**
     * While the page is moved aside, its own scrolling is dropped.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (overScrollLocked)
            return;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Asks the page to show the comment list of the book, once the page has loaded.
     */
    public void loadCommentList(String bookId) {
        commentBookId = bookId;
        if (pageLoaded && online) {
            evaluateJs("javascript:loadCommentList('" + bookId + "');");
        }
    }

    public void setPendingCommentUrl(String url) {
        pendingCommentUrl = url;
    }

    /**
     * Opens the comment page the end page reported; nothing happens before it has reported one.
     */
    public void openCommentPage() {
        if (!TextUtils.isEmpty(pendingCommentUrl)) {
            DisplayUtil.openWebPage(activity, pendingCommentUrl, "");
        }
    }

    /**
     * Back from a screen opened from the end page (such as writing a comment): the comment list
     * is loaded again.
     */
    public void onResult(Intent data) {
        if (commentBookId != null) {
            loadCommentList(commentBookId);
        }
    }

    public void evaluateJs(String script) {
        ToolsUtil.evaluateJs(this, script);
    }

    public void applyTheme(int themeMode, boolean isNight) {
        post(new ReaderTextRunnable(this, "javascript:RD.setThemeMode('" + themeMode + "','" + isNight + "');"));
    }

    public void setFlipType(int pageTransition) {
        post(new ReaderTextRunnable(this, "javascript:RD.setFlipType('" + (pageTransition == 0 ? "scroll" : "slide") + "');"));
    }

    /**
     * Turns the page's size to the new orientation. A page moved aside stays one page width (or
     * height) away.
     */
    public void setLandscape(boolean landscape) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            return;
        }
        int longSide = Math.max(params.width, params.height);
        int shortSide = Math.min(params.width, params.height);
        int width = landscape ? longSide : shortSide;
        int height = landscape ? shortSide : longSide;
        setPageOffset(marginTop == 0 ? 0 : (marginTop > 0 ? height : -height),
                marginLeft == 0 ? 0 : (marginLeft > 0 ? width : -width), width, height);
    }

    public class EndWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
            if (commentBookId != null) {
                loadCommentList(commentBookId);
            }
        }
    }
}
