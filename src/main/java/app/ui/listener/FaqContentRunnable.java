package app.ui.listener;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.tools.util.ToolsUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.common.DisplayUtil;

/**
 * Fills BookInfoBaseActivity's FAQ section from the page-content reply (model._HtmlContent and
 * imgList[]._ImageUrl), then shows the section.
 */
public class FaqContentRunnable implements Runnable {
    public final BookInfoBaseActivity activity;
    public final JSONObject json;

    public FaqContentRunnable(BookInfoBaseActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONArray imgList = json.getJSONArray("imgList");
            JSONObject model = json.getJSONObject("model");
            String content = model.getString("_HtmlContent");
            BookInfoBaseActivity.getFaqType(activity).setText("常见问题");
            if (!TextUtils.isEmpty(content)) {
                BookInfoBaseActivity.getFaqDesc(activity).setText(Html.fromHtml(content));
            }
            String html = ToolsUtil.loadAssetCss(BookInfoBaseActivity.getHostActivity(activity), "print_muban.html")
                    .replace("replaceTitle", "常见问题").replace("replaceClass", "FAQ").replace("replaceContent", content);
            BookInfoBaseActivity.getFaqWebView(activity).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            ArrayList<String> imgUrls = new ArrayList<>();
            ArrayList<int[]> imgSizes = new ArrayList<>();
            for (int i = 0; i < imgList.length(); i++) {
                String imgUrl = imgList.getJSONObject(i).getString("_ImageUrl");
                imgUrls.add(imgUrl);
                // Pictures are at least half the screen wide and at most the screen less 32 dp.
                int maxSize = activity.screenSize[0] - DisplayUtil.dip2px(BookInfoBaseActivity.getHostActivity(activity), 32.0F);
                int minSize = activity.screenSize[0] / 2;
                imgSizes.add(ToolsUtil.computeImageSize(BookInfoBaseActivity.getHostActivity(activity), imgUrl, minSize, minSize, maxSize, maxSize * 10));
            }
            BookInfoBaseActivity.getFaqPicList(activity).setAdapter(activity.new PicAdapter(BookInfoBaseActivity.getHostActivity(activity), imgUrls, imgSizes));
            if (imgUrls.size() > 0) {
                BookInfoBaseActivity.getFaqPicList(activity).setVisibility(View.VISIBLE);
            }
            activity.faqTab.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
