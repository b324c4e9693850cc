/*
 * Replaces the user ID inside the web view's user agent with the stored friend ID, then reloads
 * the page. Any failure is swallowed.
 */
package app.listener;

import android.webkit.WebSettings;

import com.example.stk.BookWebActivity;
import com.tools.util.ToolsUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

public class UserAgentRunnable implements Runnable {
    public final BookWebActivity activity;

    public UserAgentRunnable(BookWebActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            WebSettings webSettings = BookWebActivity.getWebView(activity).getSettings();
            String UA = webSettings.getUserAgentString();
            try {
                int s0Address = ResultCodes.CODE_10;
                int mainAddress = ResultCodes.CODE_13;
            } catch (Exception e) {/*ignore*/}
            // The pattern contains the current app version name, so a user agent built for a
            // different version doesn't match and is left as it is. Group 1 captures the digits
            // after "userID:".
            Pattern p = Pattern.compile("shengtiku_android_" + ToolsUtil.getAppVersionName(BookWebActivity.getActivity(this.activity)) + "_\\(userID:(\\d+);");
            Matcher m = p.matcher(UA);
            // Only the digits of group 1 are replaced, so "(userID:123;" becomes "(userID:456;"
            // when the friend ID is 456.
            if (m.find()) {
                // 替换UserAgent中的userID
                UA = new StringBuilder(UA).replace(m.start(1), m.end(1), PrefsStore.getFriendId(BookWebActivity.getActivity(activity))).toString();
            }
            try {
                int s0Address = ResultCodes.CODE_10;
                int mainAddress = ResultCodes.CODE_13;
            } catch (Exception e) {/*ignore*/}

            webSettings.setUserAgentString(UA);
            // The reload is needed because a changed user agent only applies to requests made
            // after it is set.
            BookWebActivity.getWebView(activity).reload();
        } catch (Exception e) {/*ignore*/}
    }
}
