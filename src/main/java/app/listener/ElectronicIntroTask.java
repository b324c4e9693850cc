/*
 * Runnable that fills the e-book tab of a book detail screen from a JSON object: a label, the HTML
 * description in both a text view and a web view built from an asset template, and an image list
 * filtered by the product parts the flags enable. Everything sits in one try block, so a missing
 * key or bad entry stops the fill part way and the tab is not made visible.
 */
package app.listener;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.common.DisplayUtil;

import com.example.stk.BookInfoBaseActivity;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElectronicIntroTask implements Runnable {
    /**
     * Flags that admit images whose remark contains 电子书, 题库 or 视频 respectively.
     */
    public final boolean allowEbook;
    public final boolean allowQuestion;
    public final BookInfoBaseActivity activity;
    public final JSONObject bookJson;
    public final boolean allowVideo;

    public ElectronicIntroTask(BookInfoBaseActivity activity, JSONObject bookJson, boolean allowEbook, boolean allowQuestion, boolean allowVideo) {
        this.activity = activity;
        this.bookJson = bookJson;
        this.allowEbook = allowEbook;
        this.allowQuestion = allowQuestion;
        this.allowVideo = allowVideo;
    }

    @Override
    public void run() {
        try {
            // Both imgList and model must be present; the getters throw otherwise.
            JSONArray imgList = bookJson.getJSONArray("imgList");
            JSONObject model = bookJson.getJSONObject("model");
            BookInfoBaseActivity.getEbookType(activity).setText((CharSequence) "电子书产品界面及功能");
            String htmlContent = model.getString("_HtmlContent");
            if (!TextUtils.isEmpty((CharSequence) htmlContent)) {
                BookInfoBaseActivity.getEbookDesc(activity).setText(Html.fromHtml(htmlContent));
            }
            // Same template as the paper tab, with this tab's title, class and content
            // substituted.
            String template = ToolsUtil.loadAssetCss(BookInfoBaseActivity.getHostActivity(activity), "print_muban.html");
            template = template.replace("replaceTitle", "电子书描述");
            template = template.replace("replaceClass", "ElectronicIntro");
            template = template.replace("replaceContent", htmlContent);
            BookInfoBaseActivity.getEbookWebView(activity).loadDataWithBaseURL(null, template, "text/html", "UTF-8", null);
            ArrayList imageUrls = new ArrayList();
            ArrayList imageSizes = new ArrayList();
            for (int i = 0; i < imgList.length(); i++) {
                JSONObject imgItem = imgList.getJSONObject(i);
                // Every image entry needs _Remark, even ones that end up filtered out; a missing
                // one throws and ends the whole fill.
                String remark = imgItem.getString("_Remark");
                // Only show images for the product parts that are enabled
                boolean shouldInclude = false;
                // An image is kept when any enabled part's keyword appears in its remark; e.g. a
                // remark containing only 题库 is dropped when allowQuestion is false.
                if ((remark.contains("电子书") && allowEbook) || ((remark.contains("题库") && allowQuestion) || (remark.contains("视频") && allowVideo))) {
                    shouldInclude = true;
                }
                if (shouldInclude) {
                    String imgUrl = imgItem.getString("_ImageUrl");
                    imageUrls.add(imgUrl);
                    // Bounds per kept image match the paper tab: screen width minus 32 dp, half
                    // the screen width for two bounds, and ten times the first bound for height.
                    int maxWidth = activity.screenSize[0] - DisplayUtil.dip2px(BookInfoBaseActivity.getHostActivity(activity), 32.0f);
                    int halfWidth = activity.screenSize[0] / 2;
                    int maxHeight = maxWidth * 10;
                    imageSizes.add(ToolsUtil.computeImageSize(BookInfoBaseActivity.getHostActivity(activity), imgUrl, halfWidth, halfWidth, maxWidth, maxHeight));
                }
            }
            // The adapter is set even when no image passed the filter; the list is made visible
            // only when one did.
            BookInfoBaseActivity.PicAdapter imgAdapter = activity.new PicAdapter(BookInfoBaseActivity.getHostActivity(activity), imageUrls, imageSizes);
            BookInfoBaseActivity.getEbookPicList(activity).setAdapter(imgAdapter);
            if (imageUrls.size() > 0) {
                BookInfoBaseActivity.getEbookPicList(activity).setVisibility(View.VISIBLE);
            }
            activity.ebookTab.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
