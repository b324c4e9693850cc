/*
 * Volley success handler for the paged history list: it strips a BOM from the reply, advances the
 * pager's page counter, reads the total page count, parses the study records and appends them,
 * then clears the loading flag.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.NewHistoryActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.exam.model.PaperRecord;
import app.net.JsonParser;
import app.speak.adapter.LoadMoreAdapter2;

public class HistoryLoadListener implements Response.Listener {

    public final NewHistoryActivity activity;

    public HistoryLoadListener(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        NewHistoryActivity controller = activity;
        String body = JsonParser.removeBom((String) response);
        LoadMoreAdapter2 loader = NewHistoryActivity.getPager(controller);
        loader.page++;
        // Defaults to 1 when pageCount is missing or cannot be parsed, which after the increment
        // always marks the list as finished.
        int totalPages = 1;
        try {
            totalPages = new JSONObject(body).getInt("pageCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A negative count keeps loading; e.g. pageCount 3 with page now 2 calls checkLoadMore,
        // while page 3 sets page to -1 as the end marker.
        if (totalPages < 0 || totalPages > NewHistoryActivity.getPager(controller).page) {
            NewHistoryActivity.getPager(controller).checkLoadMore();
        } else {
            NewHistoryActivity.getPager(controller).page = -1;
        }
        ArrayList<PaperRecord> records = JsonParser.parseStudyRecords(body);
        NewHistoryActivity.getPager(controller).appendData(records);
        NewHistoryActivity.getPager(controller).loading = false;
    }
}
