/*
 * Runnable that fills the team tab of a book info screen from a JSON reply it is given. It shows
 * the model's remark and HTML content in text views, renders that content inside an asset HTML
 * template in a web view, and builds a picture list adapter from the image URLs, with sizes
 * bounded by the screen width. It touches views, so it belongs on the UI thread. Any parse error
 * stops the work partway and is only printed, so the team tab is made visible only when every step
 * succeeds.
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

public class BookInfoRenderTask implements Runnable {

    public final BookInfoBaseActivity activity;
    public final JSONObject json;

    public BookInfoRenderTask(BookInfoBaseActivity bookInfoBaseActivity, JSONObject jsonObject) {
        this.activity = bookInfoBaseActivity;
        this.json = jsonObject;
    }

    @Override
    public void run() {
        try {
            // getJSONArray, getJSONObject and getString throw when a key is missing, which jumps
            // to the catch before any view is changed.
            JSONArray imgList = json.getJSONArray("imgList");
            JSONObject model = json.getJSONObject("model");
            String remark = model.getString("_Remark");
            String content = model.getString("_HtmlContent");
            // An empty remark or content leaves the current text in place rather than clearing it.
            if (!TextUtils.isEmpty(remark)) {
                BookInfoBaseActivity.getTeamType(activity).setText(remark);
            }
            if (!TextUtils.isEmpty(content)) {
                BookInfoBaseActivity.getTeamDesc(activity).setText(Html.fromHtml(content));
            }
            // fill the HTML template from assets with the team content
            content = ToolsUtil.loadAssetCss(BookInfoBaseActivity.getHostActivity(activity), "print_muban.html").replace("replaceTitle", "").replace("replaceClass", "SCTeam").replace("replaceContent", content);
            // The content may be empty here; the template is still loaded with an empty body.
            BookInfoBaseActivity.getTeamWebView(activity).loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            ArrayList<String> imgUrls = new ArrayList<>();
            ArrayList<int[]> imgSize = new ArrayList<>();

            for (int i = 0; i < imgList.length(); i++) {
                String imgUrl = imgList.getJSONObject(i).getString("_ImageUrl");
                imgUrls.add(imgUrl);
                // Bounds passed per image: e.g. on a 1080 px wide screen where dipToPx gives 96
                // for 32 dp, max is 1080 - 96 = 984 and min is 540, so the call gets 540, 540, 984
                // and 9840.
                int maxSize = activity.screenSize[0] - DisplayUtil.dipToPx(BookInfoBaseActivity.getHostActivity(activity), 32.0F);
                int minSize = activity.screenSize[0] / 2;
                imgSize.add(ToolsUtil.computeImageSize(BookInfoBaseActivity.getHostActivity(activity), imgUrl, minSize, minSize, maxSize, maxSize * 10));
            }
            // The adapter is set even with no images; the list is only made visible when at least
            // one URL was read.
            BookInfoBaseActivity.getTeamPicList(activity).setAdapter(activity.new PicAdapter(BookInfoBaseActivity.getHostActivity(activity), imgUrls, imgSize));
            if (imgUrls.size() > 0) {
                BookInfoBaseActivity.getTeamPicList(activity).setVisibility(View.VISIBLE);
            }
            activity.teamTab.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
