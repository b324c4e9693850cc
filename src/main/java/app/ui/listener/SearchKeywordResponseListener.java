package app.ui.listener;

import android.view.View;

import com.android.volley.Response;
import com.example.stk.QuestionSearchActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import app.exam.model.PaperNode;
import app.net.JsonParser;
import app.speak.adapter.LoadMoreAdapter2;

/**
 * First result page of a keyword search in QuestionSearchActivity: replaces the list with the
 * questions found, arms loading of the next page when there is one, and shows the "nothing found"
 * view for an empty result.
 */
public class SearchKeywordResponseListener implements Response.Listener<String> {
    public final QuestionSearchActivity activity;
    public final String key;

    public SearchKeywordResponseListener(QuestionSearchActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onResponse(String response) {
        activity.searchIdle = true;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try {
            response = JsonParser.removeBom(response);
            // Later pages and the highlighting use the keyword of this search.
            activity.keyWord = key;
            int totalPage = 1;
            try {
                totalPage = new JSONObject(response).getJSONObject("data").getInt("totalPage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<PaperNode> data = JsonParser.parseQuestionList(0, QuestionSearchActivity.getQuestionId(activity), response);
            LoadMoreAdapter2 pager = QuestionSearchActivity.getPager(activity);
            // page is the last page loaded; -1 means there is no further page.
            activity.pageCount = totalPage;
            pager.page = totalPage > 1 ? 1 : -1;
            pager.loading = false;
            pager.setData(data);
            QuestionSearchActivity.getHistoryView(activity).setVisibility(View.GONE);
            if (data.size() > 0) {
                activity.noResultView.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.VISIBLE);
                activity.resultList.scrollToPosition(0);
                pager.checkLoadMore();
            } else {
                activity.resultList.setVisibility(View.GONE);
                activity.noResultView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
