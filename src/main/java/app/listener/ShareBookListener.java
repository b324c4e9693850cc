/*
 * Click listener that opens BottomShareActivity for the current book. It fills the book name into
 * the product share template's title and description, prefers the book's own share description,
 * sets the picture and bookid/platnum params, fills ids into the template URL and builds a QR code
 * URL from it, then starts the screen with no transition animation. Any exception, including an
 * encoding error, is printed and the screen is not opened.
 */
package app.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.reader.ui.ApiConstants;

import com.example.stk.BookInfoActivity;
import com.example.stk.BottomShareActivity;
import com.tools.bean.ModeBean;
import com.tools.util.ToolsUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts BottomShareActivity with the book sharing info.
 */
public class ShareBookListener implements View.OnClickListener {
    public final BookInfoActivity activity;

    public ShareBookListener(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setClass(BookInfoActivity.getHostActivity(activity), com.example.stk.BottomShareActivity.class);
            ModeBean shareBean = ToolsUtil.getShareProductMode(BookInfoActivity.getHostActivity(activity));
            // "{#name#}" is replaced in title and description alike; e.g. template "Read {#name#}"
            // with book name "Algebra" gives "Read Algebra".
            String title = shareBean.getModeTitle().replace("{#name#}", BookInfoActivity.getBook(activity).getName());
            String desc = shareBean.getModeDesc().replace("{#name#}", BookInfoActivity.getBook(activity).getName());
            // A non-empty share description from the book replaces the whole filled template
            // description.
            desc = BookInfoActivity.getBook(activity) != null && !TextUtils.isEmpty(BookInfoActivity.getBook(activity).getShareDescription()) ? BookInfoActivity.getBook(activity).getShareDescription() : desc;
            shareBean.setModeTitle(title);
            shareBean.setModeDesc(desc);
            shareBean.setModePic(BookInfoActivity.getBook(activity).getPic());
            Map<String, String> params = new HashMap<>();
            params.put("bookid", BookInfoActivity.getBook(activity).getId());
            params.put("platnum", "1");
            shareBean.setParams(params);
            // The platform placeholder is set to "0", while the params carry platnum "1".
            String url = shareBean.getModeUrl().replace("{#productID#}", BookInfoActivity.getBook(activity).getId()).replace("{#platID#}", "0");
            // The whole share URL is UTF-8 URL-encoded before being appended to the QR code base,
            // so its own ? and & stay inside one parameter.
            shareBean.setQRCodeUrl(ApiConstants.twoDCodeUrl + URLEncoder.encode(url, "UTF-8"));
            shareBean.setModeUrl(url);
            intent.putExtra("shareBean", shareBean);
            intent.putExtra("shareQRCode", true);
            BookInfoActivity.getHostActivity(activity).startActivity(intent);
            // overridePendingTransition(0, 0) right after startActivity suppresses the opening
            // animation.
            BookInfoActivity.getHostActivity(activity).overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
