/*
 * Handles a server response that lists question plans with a publish time each. It picks out the
 * plans whose time is newer than the one stored in PrefsStore and that appear in the map from
 * runCollectCompletedQuestions, which is keyed by plan id string. The matching map values go to
 * the detail adapter's refreshVisibleItems. An empty body, an empty map, a non-success result or
 * no newer plans leaves the adapter untouched.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.example.stk.QTBookActivity;
import com.tools.bean.QTDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

public class QTBookDetailResponseListener implements Response.Listener {

    public final QTBookActivity bookActivity;
    public final QTDetailEntity detailEntity;

    public QTBookDetailResponseListener(QTBookActivity bookActivity, QTDetailEntity detailEntity) {
        this.bookActivity = bookActivity;
        this.detailEntity = detailEntity;
    }

    @Override public void onResponse(Object response) {
        // removeBom runs before parsing, so a leading byte-order mark does not reach JSONObject.
        String removeBom = JsonParser.removeBom((String) response);
        HashMap completedList = QTBookActivity.runCollectCompletedQuestions(bookActivity, detailEntity);
        ArrayList mine = null;
        Activity activity = QTBookActivity.getActivity(bookActivity);

        // The whole block is skipped for an empty body, or when the map is null or empty, because
        // no row could match.
        if (removeBom != null && !"".equals(removeBom) && completedList != null && completedList.size() != 0) {
            ArrayList result = new ArrayList<>(); // 最终需要更新的列表；
            try {
                JSONObject jsonObject = new JSONObject(removeBom);
                // Only result 1 counts as success; any other value leaves the result list empty.
                int result_ = jsonObject.getInt("result");
                if (result_ == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            // The numeric plan id is turned into a string so it matches both the
                            // map keys and the PrefsStore key.
                            String qtId = String.valueOf(jsonObject2.getInt("QuePlanID"));
                            int version = jsonObject2.getInt("Version");
                            JSONObject tkTime = jsonObject2.getJSONObject("tkTime");
                            // Stays 0 unless status is "1", so a plan without a valid time does
                            // not pass the newer-than check whenever the stored time is 0 or more.
                            long nanos = 0L;
                            if ("1".equals(tkTime.getString("status"))) {
                                String updateTime = tkTime.getString("time"); // 最后更新时间；
                                // The parsed value is compared directly with
                                // PrefsStore.getTikuUpdateTime, so both must use the same unit for
                                // the check below to hold.
                                nanos = DisplayUtil.parseTime(updateTime, "yyyy-MM-dd HH:mm:ss");

                                String updateTimeLog = "发布时间：" + nanos + "\n" +
                                        "====更新时间：" + PrefsStore.getTikuUpdateTime((Context) activity, qtId);
                                try {
                                    int level = ResultCodes.currentLevel;
                                    int debugLevel = ResultCodes.debugLevel;
                                } catch (Exception e) {}
                            }

                            // 时间大于记录时，刷新界面；
                            if (nanos > PrefsStore.getTikuUpdateTime((Context) activity, qtId)) {
                                // For example, with a stored time of 1000 and a parsed time of
                                // 2000, the plan's entry is queued for refresh. Equal times are
                                // skipped.
                                Object completed = completedList.get(qtId);
                                result.add(completed);
                            }

                        }
                    }
                }
                // Assigned only after the whole array is parsed. A JSONException leaves mine null,
                // so nothing is refreshed, while any other exception keeps the entries gathered so
                // far.
                mine = result;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                mine = result;
            }
        }
        // The adapter is refreshed only when at least one plan changed.
        if (mine != null && mine.size() > 0) {
            QTBookActivity.getDetailAdapter(bookActivity).refreshVisibleItems(mine);
        }
    }
}
