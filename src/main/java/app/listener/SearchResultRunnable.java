package app.listener;

import android.view.View;

import com.example.stk.QuestionSearchActivity;

import java.util.ArrayList;

import app.exam.model.PaperNode;
import app.speak.adapter.LoadMoreAdapter2;

/**
 * Shows the results of a search in the downloaded bank. They come all at once, so there is no
 * further page.
 */
public class SearchResultRunnable implements Runnable {
    public final SearchTask task;
    public final ArrayList<PaperNode> results;

    public SearchResultRunnable(SearchTask task, ArrayList<PaperNode> results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        QuestionSearchActivity activity = task.activity;
        activity.searchIdle = true;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try {
            activity.keyWord = task.keyword;
            LoadMoreAdapter2 pager = QuestionSearchActivity.getPager(activity);
            pager.page = -1;
            pager.loading = false;
            pager.setData(results);
            QuestionSearchActivity.getHistoryView(activity).setVisibility(View.GONE);
            if (results != null && results.size() > 0) {
                activity.noResultView.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.VISIBLE);
                activity.resultList.scrollToPosition(0);
            } else {
                activity.resultList.setVisibility(View.GONE);
                activity.noResultView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
