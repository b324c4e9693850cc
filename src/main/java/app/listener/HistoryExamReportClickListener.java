/*
 * Opens the exam report screen for a history paper record, passing its used time, paper id and
 * name, and the activity's question plan id.
 */
package app.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.exam.model.PaperRecord;
import com.example.stk.ExamReportActivity;
import com.example.stk.NewHistoryActivity;

public class HistoryExamReportClickListener implements View.OnClickListener {
    public final NewHistoryActivity.PaperListAdapter historyItem;
    public final PaperRecord paper;
    public HistoryExamReportClickListener(NewHistoryActivity.PaperListAdapter historyItem, PaperRecord paper) {
        this.historyItem = historyItem;
        this.paper = paper;
    }
    @Override
    public void onClick(View v) {
        // Records without a record id do nothing when clicked.
        if (!TextUtils.isEmpty(paper.recordID)) {
            Intent intent = new Intent();
            // The history activity is reached through the adapter and serves as both the launch
            // context and the starter.
            intent.setClass(NewHistoryActivity.getActivity(historyItem.activity), ExamReportActivity.class);
            intent.putExtra("used", paper.usedTime);
            intent.putExtra("isSubmit", false);
            // The record id goes under the streamId key.
            intent.putExtra("streamId", paper.recordID);
            intent.putExtra("questionID", NewHistoryActivity.getQuestionPlanId(historyItem.activity));
            intent.putExtra("paperID", paper.paperId);
            intent.putExtra("paperName", paper.paperName);
            NewHistoryActivity.getActivity(historyItem.activity).startActivity(intent);
        }
    }
}
