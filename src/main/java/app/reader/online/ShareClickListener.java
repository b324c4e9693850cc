/*
 * Opens the share screen for the current book. It fills a share template from ToolsUtil with the
 * book's name, picture and id, and adds a QR code link built from the filled URL. It then starts
 * BottomShareActivity with the template. Any exception, such as a null template or field, is
 * printed and the screen is not opened.
 */
package app.reader.online;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.reader.ui.PrefsStore;
import app.reader.ui.ApiConstants;
import com.example.stk.BottomShareActivity;
import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.bean.ModeBean;
import com.tools.util.ToolsUtil;

import java.net.URLEncoder;

public class ShareClickListener implements View.OnClickListener {
    public final EpubReaderOnlineSubChapter chapter;

    public ShareClickListener(EpubReaderOnlineSubChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent();
            PrefsStore.getLocalJson((Context) EpubReaderOnlineSubChapter.getActivity(chapter), EpubReaderOnlineSubChapter.getBookId(chapter) + "fenXiaoInch");
            intent.setClass(EpubReaderOnlineSubChapter.getActivity(chapter), BottomShareActivity.class);
            // Both "sensor" and "landScape" take the page config's isLandScape value.
            intent.putExtra("sensor", EpubReaderOnlineSubChapter.getPageConfig(chapter).isLandScape);
            intent.putExtra("landScape", EpubReaderOnlineSubChapter.getPageConfig(chapter).isLandScape);
            intent.putExtra("stausBar", true);
            //获取分享产品模版

            ModeBean modeBean = ToolsUtil.getShareProductMode(EpubReaderOnlineSubChapter.getActivity(chapter));

            intent.putExtra("shareQRCode", true);

            String modeTitle = modeBean.getModeTitle();
            String modeDesc = modeBean.getModeDesc();
            modeTitle = modeTitle.replace("{#name#}", EpubReaderOnlineSubChapter.getBook(chapter).getName());//图书名称
            modeDesc = modeDesc.replace("{#name#}", EpubReaderOnlineSubChapter.getBook(chapter).getName());//图书名称
            modeBean.setModeTitle(modeTitle);
            modeBean.setModeDesc(modeDesc);
            modeBean.setModePic(EpubReaderOnlineSubChapter.getBook(chapter).getPic());

            String modeUrl = modeBean.getModeUrl();
            // Placeholders are replaced literally: a template URL ending in
            // id={#productID#}&plat={#platID#} becomes id=42&plat=0 for book id 42.
            modeUrl = modeUrl.replace("{#productID#}", EpubReaderOnlineSubChapter.getBookId(chapter)).replace("{#platID#}", "0");
            modeBean.setModeUrl(modeUrl);

            //设置二维码
            modeBean.setQRCodeUrl(ApiConstants.twoDCodeUrl + URLEncoder.encode(modeUrl, "UTF-8"));

            intent.putExtra("shareBean", modeBean);
            EpubReaderOnlineSubChapter.getActivity(chapter).startActivity(intent);
            // Zero resources for both animations turn off the activity transition.
            EpubReaderOnlineSubChapter.getActivity(chapter).overridePendingTransition(0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
