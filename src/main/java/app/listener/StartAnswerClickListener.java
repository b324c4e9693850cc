/*
 * Starts answering the exam paper shown in the report. It picks the offline paper screen when the
 * paper can be used locally and the online one otherwise. Both screens get the same bundle of
 * paper and question ids, with the other bundle keys present but empty, plus an exam flag and
 * whether the exam was submitted. Unsubmitted answers are first saved as JSON.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import com.example.stk.ExamReportActivity;
import com.example.stk.OffAnswerPaperActivity;
import com.example.stk.OnAnswerPaperActivity;
import com.tools.util.ToolsUtil;

public class StartAnswerClickListener implements View.OnClickListener {

    public final ExamReportActivity activity;

    public StartAnswerClickListener(ExamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception is printed and no screen is started.
        try {
            Intent intent = new Intent();
            // Offline is chosen only when both checks pass. Because of &&, hasLocalPaper is not
            // called when startDownloadIfReady returns false.
            if (ToolsUtil.startDownloadIfReady(ExamReportActivity.getActivity(activity),
                    ExamReportActivity.getQuestionId(activity))
                    && ToolsUtil.hasLocalPaper(
                    (Context) ExamReportActivity.getActivity(activity),
                    ExamReportActivity.getPaperId(activity),
                    ExamReportActivity.getQuestionId(activity))) {

                intent.setClass(ExamReportActivity.getActivity(activity), OffAnswerPaperActivity.class);
            } else {
                intent.setClass(ExamReportActivity.getActivity(activity), OnAnswerPaperActivity.class);
            }
            Bundle bundle = new Bundle();
            bundle.putString("paperID", ExamReportActivity.getPaperId(activity));
            bundle.putString("questionID", ExamReportActivity.getQuestionId(activity));
            bundle.putString("MenuManageButtonID", "");
            bundle.putString("questionName", "");
            bundle.putString("pic", "");
            bundle.putString("questionCount", "");
            bundle.putString("questionCharge", "");
            bundle.putString("chapterName", "");
            intent.putExtra("bundle", bundle);
            intent.putExtra("isExam", 1);
            // When the exam is not submitted, the current answers are serialised and stored under
            // the online-exam key before the next screen starts.
            if (!ExamReportActivity.isSubmit(activity)) {
                String buildAnswerJson = JsonParser.buildAnswerJson(
                        ExamReportActivity.getAnswers(activity));
                PrefsStore.putLocalJson(ExamReportActivity.getActivity(activity),
                        PrefsStore.examOnlineJsonKey,
                        buildAnswerJson);
            }
            intent.putExtra("isLocal", ExamReportActivity.isSubmit(activity));
            ExamReportActivity.getActivity(activity).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
