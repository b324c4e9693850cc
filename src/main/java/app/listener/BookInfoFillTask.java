/*
 * Runnable that fills the paper book tab of a book detail screen from data already fetched: a
 * print list for the book list view, and a JSON object with an HTML description and an image list.
 * The two parts sit in separate try blocks, so a failure in the list does not stop the description
 * and images. The tab is made visible only if the JSON part completes without throwing.
 */
package app.listener;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.common.DisplayUtil;
import app.speak.adapter.PaperPrintAdapter;

import com.example.stk.BookInfoBaseActivity;
import com.tools.bean.PaperPrintBean;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookInfoFillTask implements Runnable {
    public final BookInfoBaseActivity activity;
    public final JSONObject bookJson;
    public final ArrayList printList;

    public BookInfoFillTask(BookInfoBaseActivity activity, ArrayList printList, JSONObject bookJson) {
        this.activity = activity;
        this.printList = printList;
        this.bookJson = bookJson;
    }

    @Override
    public void run() {
        try {
            if (printList != null && printList.size() > 0) {
                BookInfoBaseActivity.getPaperBookList(activity).setVisibility(View.VISIBLE);
                ArrayList booksCopy = new ArrayList();
                // The full list handed to the adapter starts with a "head" row followed by every
                // print entry.
                booksCopy.add(new PaperPrintBean("图书清单如下：", "head", "", "", ""));
                booksCopy.addAll(printList);
                // With more than three books a shortened list is shown until expanded
                ArrayList collapsed = null;
                if (printList.size() > 3) {
                    // Collapsed form is head, first three entries, then a "foot-down" row; e.g.
                    // five entries give 1 + 3 + 1 = five rows, against seven in the full list.
                    ArrayList subList = new ArrayList();
                    subList.add(new PaperPrintBean("图书清单如下：", "head", "", "", ""));
                    subList.addAll(printList.subList(0, 3));
                    subList.add(new PaperPrintBean("查看更多", "foot-down", "", "", ""));
                    collapsed = subList;
                    // The full list gets a "foot-up" row only when a collapsed form exists, so
                    // three or fewer entries have no footer in either form.
                    booksCopy.add(new PaperPrintBean("收起", "foot-up", "", "", ""));
                }
                // Collapsed stays null when there are three or fewer entries.
                PaperPrintAdapter adapter = new PaperPrintAdapter(BookInfoBaseActivity.getHostActivity(activity), booksCopy, collapsed);
                BookInfoBaseActivity.getPaperBookList(activity).setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // getJSONArray and getJSONObject throw when the key is missing, which skips everything
            // below, including showing the tab.
            JSONArray imgList = bookJson.getJSONArray("imgList");
            JSONObject model = bookJson.getJSONObject("model");
            String htmlContent = model.getString("_HtmlContent");
            BookInfoBaseActivity.getPaperType(activity).setText((CharSequence)"图书描述");
            if (!TextUtils.isEmpty((CharSequence)htmlContent)) {
                BookInfoBaseActivity.getPaperDesc(activity).setText(Html.fromHtml(htmlContent));
            }
            String template = ToolsUtil.loadAssetCss(BookInfoBaseActivity.getHostActivity(activity), "print_muban.html");
            template = template.replace("replaceTitle", "图书描述");
            template = template.replace("replaceClass", "BookIntro");
            template = template.replace("replaceContent", htmlContent);
            BookInfoBaseActivity.getPaperWebView(activity).loadDataWithBaseURL(null, template, "text/html", "UTF-8", null);
            ArrayList imageUrls = new ArrayList();
            ArrayList imageSizes = new ArrayList();
            for (int i = 0; i < imgList.length(); i++) {
                JSONObject imgItem = imgList.getJSONObject(i);
                String imgUrl = imgItem.getString("_ImageUrl");
                imageUrls.add(imgUrl);
                // Bounds per image: the screen width minus 32 dp, half the screen width for both
                // of the first two bounds, and ten times the first bound for height; e.g. if 32 dp
                // is 96 px on a 1080 px screen, the bounds are 984, 540, 540 and 9840.
                int maxWidth = activity.screenSize[0] - DisplayUtil.dip2px(BookInfoBaseActivity.getHostActivity(activity), 32.0f);
                int halfWidth = activity.screenSize[0] / 2;
                int maxHeight = maxWidth * 10;
                imageSizes.add(ToolsUtil.computeImageSize(BookInfoBaseActivity.getHostActivity(activity), imgUrl, halfWidth, halfWidth, maxWidth, maxHeight));
            }
            // URL and size lists stay index-aligned because both are appended once per image.
            BookInfoBaseActivity.PicAdapter imgAdapter = activity.new PicAdapter(BookInfoBaseActivity.getHostActivity(activity), imageUrls, imageSizes);
            BookInfoBaseActivity.getPaperPicList(activity).setAdapter(imgAdapter);
            // With no images the list's visibility is left unchanged, though its adapter is still
            // replaced.
            if (imageUrls.size() > 0) {
                BookInfoBaseActivity.getPaperPicList(activity).setVisibility(View.VISIBLE);
            }
            activity.paperTab.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
