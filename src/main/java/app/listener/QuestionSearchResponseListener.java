/*
 * Handles one page of question search results. It strips a BOM, advances the pager's page and
 * reads totalPage from the data object to decide whether more pages remain. It then parses the
 * questions from the adapter's shown count onward, appends them, and clears the loading flag.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.QuestionSearchActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.exam.model.PaperNode;
import app.net.JsonParser;

public class QuestionSearchResponseListener implements Response.Listener<String> {

        public QuestionSearchResponseListener(QuestionSearchActivity a) {
            this.activity = a;
        }

        @Override
        public void onResponse(String paperList) {
            try {
                paperList = JsonParser.removeBom(paperList);
                // 页码++
                QuestionSearchActivity.getPager(activity).page++;

                // 分析问题是否还有更多页
                int totalPage = 1;
                // If totalPage cannot be read, it stays 1 and the activity's pageCount keeps its
                // old value.
                try {
                    JSONObject dataObject = new JSONObject(paperList);
                    totalPage = dataObject.getJSONObject("data").getInt("totalPage");
                    activity.pageCount = totalPage;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 如果是最后一页，关闭load更多
                if (totalPage > 0 && totalPage <= QuestionSearchActivity.getPager(activity).page) {
                    QuestionSearchActivity.getPager(activity).page = -1;
                } else {
                    // 否则准备请求下一页
                    QuestionSearchActivity.getPager(activity).checkLoadMore();
                }
                // The count is the last index plus one; for example, a last index of 9 gives 10,
                // which is passed to the parser as the starting count.
                int showingCount = ((QuestionSearchActivity.QuestionAdapter)QuestionSearchActivity.getPager(activity).wrappedAdapter).getLastIndex() + 1;
                ArrayList<PaperNode> data = JsonParser.parseQuestionList(showingCount, QuestionSearchActivity.getQuestionId(activity), paperList);
                QuestionSearchActivity.getPager(activity).appendData(data);
                QuestionSearchActivity.getPager(activity).loading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		public final QuestionSearchActivity activity;
	}
