/*
 * Loads an online practice-plan paper with the same encrypted POST and parameters as
 * OnlineExamLoader. The reply goes to PlanLoadListener and failures go to PlanLoadErrorListener.
 * onReady clears the answer states and empties the question list. Page selection and
 * setCurrentIndex do nothing, and getTitleAt returns "true" for every position.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.util.ExamHelper;
import app.net.EncryptedJsonRequest;

import com.android.volley.Request;
import com.example.stk.SCApplication;

/**
 * 在线练习试卷加载器
 */
public class OnlinePlanLoader extends OnlinePracticePaper {

    public OnlinePlanLoader(Context context, String paperId, String paperType) {
        super(context, paperId, paperType);
    }

    @Override
    public void onActionSelected(PaperCallback.ResultCallback callback) {
        EncryptedJsonRequest.logEncryptedRequest("接口",
                "http://api.tiku.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient",
                ExamHelper.buildPaperParams(paperId, paperType), "请求在线试卷信息");

        // The log entry and the queued request each build their own parameter map from paperId and
        // paperType.
        SCApplication.requestQueue.add(new EncryptedJsonRequest(Request.Method.POST,
                "http://api.tiku.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient",
                ExamHelper.buildPaperParams(paperId, paperType),
                new PlanLoadListener(this, callback), new PlanLoadErrorListener(this, callback)));
    }

    @Override
    public void onReady() {
        // 重置试卷答题数据
        clearAnswerStates(this.paper);

        questions.clear();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public String getTitleAt(int position) {
        return "true";
    }

    @Override
    public void setCurrentIndex(int position) {

    }
}
