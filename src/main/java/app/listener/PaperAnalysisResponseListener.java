package app.listener;

import com.android.volley.Response;
import com.example.stk.OnPaperAnalysisActivity;
import app.exam.model.AnswerStats;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.net.JsonParser;

// 专门用于处理试卷报告的响应监听器
public class PaperAnalysisResponseListener implements Response.Listener<String> {
    /**
     * Fills the activity's array_list and array_list2 lists, one entry per paper section.
     */
    public final OnPaperAnalysisActivity activity;

    public PaperAnalysisResponseListener(OnPaperAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // array_list and array_list2 are appended in step, so index i of each refers to the same section. If
        // an exception is thrown mid-loop, both lists can be left partly filled.
        try {
            String cleanedResponse = JsonParser.removeBom(response);
            PaperRecord paper = JsonParser.parsePaperRecord(activity.questionID, activity.paperID, cleanedResponse);
            if (paper != null) {
                for (PaperSection section : paper.sections) {
                    AnswerStats stats = new AnswerStats();
                    String paperName = section.paperName;
                    activity.array_list.add(paperName);
                    // The correct count is the section's node count. The wrong and total counts
                    // come from the activity's own counts.
                    int correctCount = section.nodes.size();
                    int wrongCount = activity.aA_Wrong(activity.questionID, activity.paperID, paperName);
                    int totalCount = activity.aA_Right(activity.questionID, activity.paperID, paperName);
                    stats.correctCount = correctCount;
                    stats.totalCount = totalCount;
                    stats.wrongCount = wrongCount;
                    activity.array_list2.add(stats);
                }
                // Refresh runs on the UI thread only after every section is added. A null paper
                // adds nothing and skips the refresh.
                activity.runOnUiThread(new PaperRefreshRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
