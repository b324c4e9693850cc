/*
 * Fills BookInfoBaseActivity's speak section from a server reply. Any byte-order mark is stripped,
 * the total is read from page.RecordCount when result is 1, and the entries are parsed. For
 * platNum "3" with the local flag set, or platNum "1" with a limit set for the book, the tab is
 * hidden. Otherwise the count is shown and up to two entries are bound to the list adapter.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.example.stk.BookInfoBaseActivity;
import com.tools.bean.FriendSpeakBean;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;

import java.util.ArrayList;

import org.json.JSONObject;

public class SpeakResponseListener implements Response.Listener
{
    public SpeakResponseListener(BookInfoBaseActivity activity)
    {
        this.activity = activity;
    }

    public final BookInfoBaseActivity activity;

    @Override
    public void onResponse(Object response)
    {
        String result = (String) response;
        try
        {
            String jsonStr = JsonParser.removeBom(result);
            if (!TextUtils.isEmpty(jsonStr))
            {
                JSONObject json = new JSONObject(jsonStr);
                JSONObject pageInfo;
                // The count stays 0 unless result is 1, so any other result still shows a count of
                // 0 in the else branch below.
                int recordCount = 0;

                if (json.getInt("result") == 1)
                {
                    pageInfo = json.getJSONObject("page");
                    recordCount = pageInfo.getInt("RecordCount");
                }

                // The entries are parsed whatever the result value, from the same cleaned string.
                ArrayList<FriendSpeakBean> tempSpeekList = JsonParser.parseSpeaks(jsonStr);

                if ("3".equals(this.activity.platNum) && PrefsStore.isLocalFlagSet(BookInfoBaseActivity.getHostActivity(this.activity), this.activity.bookId))
                {
                    this.activity.speekTab.setVisibility(View.GONE);
                }
                else if ("1".equals(this.activity.platNum) && PrefsStore.isLimited(BookInfoBaseActivity.getHostActivity(this.activity), this.activity.bookId))
                {
                    this.activity.speekTab.setVisibility(View.GONE);
                }
                else
                {
                    this.activity.updateSpeekCount(recordCount);

                    // A null or empty list leaves the previously bound entries in place, although
                    // the count above is still updated.
                    if (tempSpeekList != null && tempSpeekList.size() > 0)
                    {
                        // At most two entries are kept, so 5 parsed entries become the first 2.
                        // subList returns a view backed by tempSpeekList.
                        if (tempSpeekList.size() > 2)
                        {
                            this.activity.speeks = tempSpeekList.subList(0, 2);
                        }
                        else
                        {
                            this.activity.speeks = tempSpeekList;
                        }
                        // setListViewHeight runs only after the adapter has the new entries and
                        // has been notified of them.
                        BookInfoBaseActivity.getSpeekList(this.activity).setFocusable(false);
                        this.activity.speekAdapter.setFriendSpeaks(this.activity.speeks);
                        this.activity.speekAdapter.notifyDataSetChanged();
                        this.activity.speekAdapter.setListViewHeight(BookInfoBaseActivity.getSpeekList(this.activity));
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any JSON or view error is only printed; steps done before the failure stay applied.
            e.printStackTrace();
        }
    }
}
