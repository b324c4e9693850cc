/*
 * Handles one page of search results. It advances the activity's page index, reads totalPage to
 * decide whether to schedule the next load after 3000 ms, and parses questions numbered after the
 * session's last one. Those questions are appended to the presenter and the paper view. If the
 * loading dialog is showing, it is closed and a loaded message is shown.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.OnSearchPaperActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.exam.paper.PaperCallback;
import app.exam.paper.ReviewPaper;
import app.exam.paper.SearchPaper;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.ResultCodes;

public class SearchPaperResponseListener implements Response.Listener<String> {
    public final SearchPageRunnable runnable;

    public SearchPaperResponseListener(SearchPageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResponse(String response) {
        try {
            response = JsonParser.removeBom(response);
            // The page index is incremented first, so the comparison below uses the count that
            // includes this page.
            OnSearchPaperActivity.getAndIncrementPageIndex(runnable.activity);
            // totalPage stays 1 if the body is not JSON or lacks data.totalPage.
            int totalPage = 1;
            try {
                JSONObject obj = new JSONObject(response);
                obj = obj.getJSONObject("data");
                totalPage = obj.getInt("totalPage");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For example, totalPage 5 with page index 3 schedules another load, while page index
            // 5 sets the index to -1 and schedules nothing. A totalPage of 0 or less keeps
            // scheduling loads every 3000 ms.
            if (totalPage <= 0) {
                runnable.activity.handler.postDelayed(
                        OnSearchPaperActivity.getLoadMoreTask(runnable.activity), 3000);
            } else if (totalPage <= OnSearchPaperActivity.getPageIndex(runnable.activity)) {
                OnSearchPaperActivity.setPageIndex(runnable.activity, -1);
            } else {
                runnable.activity.handler.postDelayed(
                        OnSearchPaperActivity.getLoadMoreTask(runnable.activity), 3000);
            }
            int num = 0;
            // The presenter is cast to ReviewPaper. If its session is a SearchPaper, numbering
            // continues after that session's last number; otherwise it starts from 1.
            PaperCallback p = ((ReviewPaper) runnable.activity.presenter).session;
            if (p instanceof SearchPaper) {
                num = ((SearchPaper) p).getLastNumber();
            }
            // For example, a last number of 20 makes the new questions start at 21.
            ArrayList list = JsonParser
                    .parseQuestionList(num + 1, runnable.activity.questionId, response);
            // An empty page appends nothing, but the dialog is still dismissed below.
            if (list.size() > 0) {
                String result = OnSearchPaperActivity.getPageIndex(runnable.activity) + ":" + num
                        + "-->" + list.size();
                try {
                    int level = ResultCodes.currentLevel;
                    int infoLevel = ResultCodes.infoLevel;
                } catch (Exception e) {
                }

                ((ReviewPaper) runnable.activity.presenter).appendQuestions(list);
                runnable.activity.paperView.addQuestions(list);
            }
            if (OnSearchPaperActivity.getLoadingDialog(runnable.activity) != null
                    && OnSearchPaperActivity.getLoadingDialog(runnable.activity).isShowing()) {
                OnSearchPaperActivity.getLoadingDialog(runnable.activity).dismiss();
                DialogHelper.showMessage(runnable.activity, "加载完毕");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
