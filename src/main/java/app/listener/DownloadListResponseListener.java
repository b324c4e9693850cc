/*
 * Handles one tab's download-list response: it stops the refresh spinner, parses the list, caches
 * the raw response, updates the tab count and the adapter, and shows or hides the empty view.
 * While no tab is selected (selected tab 0), it probes the tabs in turn. A tab other than gift or
 * video falls through to gift, gift falls through to video, and video falls through to book. The
 * first tab with a non-empty list becomes selected.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.DownloadActivity_V2;
import com.shengcai.kqyx.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

public class DownloadListResponseListener implements Response.Listener<String> {

        public final DownloadActivity_V2 activity;
        public final String waterMark;
        /**
         * View id of the tab whose list this response belongs to; it is used for the count update,
         * the tab selection and the fallback chain.
         */
        public final int title;
        public final String down;

        //构造函数
        public DownloadListResponseListener(DownloadActivity_V2 activity, String waterMark, String down, int title){
            this.activity=activity;
            this.waterMark=waterMark;
            this.title=title;
            this.down=down;
        }

        @Override
        public void onResponse(String response) {
            try {
                if (DownloadActivity_V2.getPullToRefreshView(activity).isRefreshing())
                    DownloadActivity_V2.getPullToRefreshView(activity).setRefreshing(false);
                // A null array means the response had no list, so only the fallback chain below
                // runs.
                JSONArray dataArray = DisplayUtil.getJsonArray(response, "list");
                if (dataArray != null) {
                    // With a tab already selected, even an empty list is applied to the adapter;
                    // during the initial probe only a non-empty list is applied.
                    if (DownloadActivity_V2.getSelectedTab(activity) != 0 || dataArray.length() > 0) {
                        JSONObject dataObject = DisplayUtil.getJsonObject(response);
                        int totalPage = DisplayUtil.getJsonInt(dataObject, "pageCount", 0);
                        int recordCount = DisplayUtil.getJsonInt(dataObject, "recordCount", 0);

                        DisplayUtil.saveString(activity.activity, ApiConstants.buy20210517Url, response, waterMark, down);

                        DownloadActivity_V2.updateTabCount(activity, title, recordCount);
                        // Only a page count of zero or one marks the last page, and a missing
                        // pageCount defaults to 0, so it also counts as last; for example,
                        // totalPage 3 gives isLast false.
                        boolean isLast = totalPage >= 0 && totalPage <= 1;
                        DownloadActivity_V2.getAdapter(activity).setData(dataArray, isLast);
                        DownloadActivity_V2.showEmptyView(activity, dataArray.length());
                    }
                    // During the probe, the first tab that returns items is selected and the chain
                    // stops here.
                    if (DownloadActivity_V2.getSelectedTab(activity) == 0 && dataArray.length() > 0) {
                        DownloadActivity_V2.selectTab(activity, title);
                        return;
                    }
                }
                // Reached when the probed tab returned no list or an empty one. Gift moves on to
                // request video, video ends the probe by selecting the book tab with an empty
                // view, and any other tab requests gift.
                if (DownloadActivity_V2.getSelectedTab(activity) == 0) {
                    if (title == R.id.ll_tab_gift)
                        DownloadActivity_V2.requestTabList(activity, R.id.ll_tab_video);
                    else if (title == R.id.ll_tab_video) {
                        DownloadActivity_V2.selectTab(activity, R.id.ll_tab_book);
                        DownloadActivity_V2.showEmptyView(activity, 0);
                    } else
                        DownloadActivity_V2.requestTabList(activity, R.id.ll_tab_gift);
                }
            } catch (Exception e) {
                // A parse or view error is printed and the response dropped; the spinner has
                // already been stopped above.
                e.printStackTrace();
            }
        }
    }
