package app.reader.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.bean.ModelTabsBean;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.net.HttpUtil;
import app.net.JsonParser;

/**
 * The sticky tab rows of a product detail screen (the product's study circles): loadData fetches
 * them for productId/platNum in the background, and StickyHandler has StickyTabsUpdater rebuild
 * the rows in tabsContainer on the UI thread.
 */
public class TabsHolder {
    public final Activity activity;
    public final LinearLayout tabsContainer;
    public final String title;
    public final String currentTab;
    public final ReaderCallback callback;
    public final LayoutInflater inflater;
    public final ImageLoader imageLoader = ImageLoader.getInstance();
    public final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).build();
    public final StickyHandler handler;
    public ArrayList<ModelTabsBean> tabList = new ArrayList<ModelTabsBean>();
    public String productId;
    public String platNum;

    public TabsHolder(Activity activity, LinearLayout container, LinearLayout tabsContainer, String title,
            String currentTab, ReaderCallback callback) {
        this.activity = activity;
        this.tabsContainer = tabsContainer;
        this.title = title;
        this.currentTab = currentTab;
        this.callback = callback;
        this.inflater = LayoutInflater.from(activity);
        this.handler = new StickyHandler(this, Looper.getMainLooper(), container);
    }

    public void loadData() {
        DisplayUtil.getExecutor().execute(new TaskStep() {
            @Override
            public void execute() {
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("productID", productId));
                params.add(new BasicNameValuePair("platID", platNum));
                String result = HttpUtil.postFormEncoded(activity, ApiConstants.alumniShareUrl, params);
                tabList = JsonParser.parseAlumniShares(JsonParser.removeBom(result));
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(int pct) {
            }
        });
    }
}
