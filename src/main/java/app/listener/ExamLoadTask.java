/*
 * Loads a paper's questions for the exam report. When the question bank is ready and downloaded,
 * it reads the paper from the local ExamDatabase, stores its sections on the activity and merges
 * answers. Otherwise it posts an encrypted JSON request, whose success and error listeners get
 * this task back.
 */
package app.listener;

import android.content.Context;

import com.android.volley.Request;
import com.example.stk.ExamReportActivity;
import com.example.stk.SCApplication;
import com.tools.util.ToolsUtil;

import app.common.TaskStep;
import app.download.ExamDatabase;
import app.exam.model.PaperRecord;
import app.exam.util.ExamHelper;
import app.net.EncryptedJsonRequest;

/**
 * 在线试卷接口请求
 */
public class ExamLoadTask implements TaskStep {
    public final ExamReportActivity activity;

    public ExamLoadTask(ExamReportActivity activity) { this.activity = activity; }

    @Override
    public void onProgress(int percent) {
    }

    @Override
    public void execute() {
        // Both checks must pass to use local data. startDownloadIfReady runs first and
        // short-circuits, so the downloaded check only runs when it returns true.
        if (ToolsUtil.startDownloadIfReady(ExamReportActivity.getActivity(activity), ExamReportActivity.getQuestionId(activity))
            && ToolsUtil.isQuestionDownloaded((Context) ExamReportActivity.getActivity(activity), ExamReportActivity.getPaperId(activity), ExamReportActivity.getQuestionId(activity))) {
            ExamDatabase helper = null;
            try {
                helper = new ExamDatabase(ExamReportActivity.getActivity(activity), ExamReportActivity.getQuestionId(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the database constructor throws, helper stays null and execution falls through to
            // the network request instead of returning.
            if (helper != null) {
                PaperRecord paperRecord = helper.loadPaperDetail(ExamReportActivity.getQuestionId(activity), ExamReportActivity.getPaperId(activity));
                // Sections must be set before mergeAnswers, which runs on the activity after the
                // local load.
                activity.sections = paperRecord.sections;
                ExamReportActivity.mergeAnswers(activity);
                return;
            }
        }

        String url = "http://api.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient";
        org.json.JSONObject body = ExamHelper.buildPaperParams(ExamReportActivity.getQuestionId(activity), ExamReportActivity.getPaperId(activity));
        
        EncryptedJsonRequest.logEncryptedRequest("", url, body, "请求在线试卷信息");
        // The request runs asynchronously on the shared Volley queue. Results reach the activity
        // only through the two listeners, which get this task and so its activity.
        SCApplication.requestQueue.add(new EncryptedJsonRequest(Request.Method.POST, url, body,
            new PaperInfoResponseListener(this),
            new PaperInfoErrorListener(this)));
    }
}
