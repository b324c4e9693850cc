package app.listener;

import com.android.volley.Response;
import com.example.stk.ExamReportActivity;

import app.exam.model.PaperRecord;
import app.net.JsonParser;

/**
 * The paper behind a past exam, fetched online: its sections join the stored answers.
 */
public class PaperInfoResponseListener implements Response.Listener<String> {
    public final ExamLoadTask task;

    public PaperInfoResponseListener(ExamLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(String content) {
        try {
            ExamReportActivity activity = task.activity;
            PaperRecord paper = JsonParser.parsePaperRecord(ExamReportActivity.getQuestionId(activity),
                    ExamReportActivity.getPaperId(activity), JsonParser.removeBom(content));
            if (paper == null) {
                return;
            }
            activity.sections = paper.sections;
            ExamReportActivity.mergeAnswers(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
