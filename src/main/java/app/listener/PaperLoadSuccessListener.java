package app.listener;

import com.android.volley.Response;
import com.example.stk.ChooseModeActivity;

import app.exam.model.PaperRecord;
import app.net.JsonParser;

/**
 * The paper's outline for the mode choice: the loading dialog closes and the sections show.
 */
public class PaperLoadSuccessListener implements Response.Listener<String> {
    public final ChooseModeActivity activity;
    public final String questionId;
    public final String paperId;

    public PaperLoadSuccessListener(ChooseModeActivity activity, String questionId, String paperId) {
        this.activity = activity;
        this.questionId = questionId;
        this.paperId = paperId;
    }

    @Override
    public void onResponse(String content) {
        try {
            if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                activity.loadingDialog.dismiss();
            }
            PaperRecord paper = JsonParser.parsePaperRecord(questionId, paperId, JsonParser.removeBom(content));
            if (paper != null) {
                activity.bindPaperInfo(paper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
