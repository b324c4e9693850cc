/*
 * Receives callbacks from the page's WebBridge and applies them to a BookWebActivity through its
 * static accessors. The share callbacks build a new ModeBean from the page's title, description,
 * picture and link, load the menu labels and icons, then hand the UI update to a runnable on the
 * main thread. The bill variant also stores an account and an amount. A long-pressed image opens a
 * LongPressDialog, and login success sets the redirect count and the force-skip flag; the init-url
 * and pay callbacks do nothing.
 */
package app.listener;

import android.text.TextUtils;

import app.reader.ui.LongPressDialog;
import app.reader.ui.WebBridge;
import com.example.stk.BookWebActivity;
import com.tools.bean.ModeBean;

import java.net.URL;
import java.util.Arrays;

/**
 * WebBridge桥接类回调监听器
 */
public class BookWebCallback implements WebBridge.BridgeListener {

    public final BookWebActivity activity;

    /**
     * @param activity：当前上下文环境
     */
    public BookWebCallback(BookWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitUrl(final String url) {
    }

    @Override
    public void onPayArticle(final String authorFee, final String articleName) {
    }

    /**
     * Builds the share mode for a bill. Unlike onWebShare, this ignores the forbid-share flag and
     * also reads the account and the amount (a non-numeric amount throws).
     */
    @Override
    public void onWebShareBill(String title, String desc, String pic, String shareUrl, String account, String money) {
        // A fresh ModeBean is set before its fields are filled, so no value from an earlier share
        // carries over.
        BookWebActivity.setSelectedMode(activity, new ModeBean());
        BookWebActivity.getSelectedMode(activity).setModeTitle(title);
        BookWebActivity.getSelectedMode(activity).setModeDesc(desc);
        BookWebActivity.getSelectedMode(activity).setModeUrl(shareUrl);
        BookWebActivity.getSelectedMode(activity).setModePic(pic);

        BookWebActivity.identityString(activity, account);
        // A null or empty amount becomes 0; otherwise "12.50", for example, becomes 12.5.
        BookWebActivity.identityDouble(activity, TextUtils.isEmpty(money) ? 0d : Double.parseDouble(money));

        BookWebActivity.setMenuTitles(activity, Arrays.asList(BookWebActivity.menuLabels));
        BookWebActivity.setMenuIcons(activity, Arrays.asList(BookWebActivity.menuIconIds));
        // runOnUiThread moves the menu update onto the main thread, where view work must happen.
        BookWebActivity.getActivity(activity).runOnUiThread(new BookWebRunnable(this));
    }

    @Override
    public void onWebShare(String title, String desc, String pic, String shareUrl) {
        // When sharing is forbidden nothing is changed, so the previous mode and menus stay in
        // place.
        if (!BookWebActivity.isForbidShare(activity)) {
            BookWebActivity.setSelectedMode(activity, new ModeBean());
            BookWebActivity.getSelectedMode(activity).setModeTitle(title);
            BookWebActivity.getSelectedMode(activity).setModeDesc(desc);
            BookWebActivity.getSelectedMode(activity).setModeUrl(shareUrl);
            BookWebActivity.getSelectedMode(activity).setModePic(pic);
            BookWebActivity.setMenuTitles(activity, Arrays.asList(BookWebActivity.menuLabels));
            BookWebActivity.setMenuIcons(activity, Arrays.asList(BookWebActivity.menuIconIds));
            BookWebActivity.getActivity(activity).runOnUiThread(new BookWebRefreshRunnable(this));
        }
    }

    @Override
    public void onLongPressImage(String pictureUrl) {
        // A dialog already on screen blocks a new one, so repeated long presses show at most one
        // at a time.
        if (BookWebActivity.getLoader(activity) != null && BookWebActivity.getLoader(activity).isShowing()) {
            return;
        }
        if (TextUtils.isEmpty(pictureUrl)) {
            return;
        }
        // A root-relative path is resolved against the WebView's current url, keeping that page's
        // scheme and host and replacing its path. If that fails, the trace is printed and the raw
        // path is used.
        if (pictureUrl != null && pictureUrl.startsWith("/")) {
            try {
                URL murl = new URL(BookWebActivity.getWebView(activity).getUrl());
                pictureUrl = new URL(murl, pictureUrl).toString();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The new dialog is stored before it is shown, so the showing check above sees it on the
        // next long press.
        BookWebActivity.setLoader(activity, new LongPressDialog(BookWebActivity.getActivity(activity), pictureUrl));
        BookWebActivity.getLoader(activity).show();
    }

    @Override
    public void onLoginSuccess() {
        // Login success only changes these two activity values; no page is reloaded here.
        BookWebActivity.setRedirectCount(activity, 2);
        BookWebActivity.setForceSkip(activity, true);
    }
}
