package app.exam.sync;

import com.android.volley.Response;

import java.util.ArrayList;

import android.widget.BaseExpandableListAdapter;

import app.exam.model.PaperRecord;
import app.net.JsonParser;
import app.reader.ui.BookDataCache;

/**
 * DistinctList reply (the user's latest record of each paper): stored as the bank's chapter infos,
 * then the chapter list is redrawn.
 */
public class DistinctListListener implements Response.Listener<String> {
    public final PracticeFragment fragment;
    public final String url;
    public final String questionPlanId;

    public DistinctListListener(PracticeFragment fragment, String url, String questionPlanId) {
        this.fragment = fragment;
        this.url = url;
        this.questionPlanId = questionPlanId;
    }

    @Override
    public void onResponse(String response) {
        try {
            ArrayList<PaperRecord> records = JsonParser.parseStudyRecords(JsonParser.removeBom(response));
            BookDataCache.getInstance().storeChapterInfos(this.questionPlanId, records);
            if (this.fragment.expandList.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) this.fragment.expandList.getExpandableListAdapter()).notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
