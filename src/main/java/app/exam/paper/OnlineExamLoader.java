/*
 * Loads an online exam paper by posting the paper ID and type as an encrypted request on the
 * shared request queue. ExamLoadListener handles the reply and ExamLoadErrorListener handles
 * failures. onReady clears the answer states and empties the question list. Page selection passes
 * the question at that position to onQuestionSelected.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.util.ExamHelper;
import app.net.EncryptedJsonRequest;

import com.android.volley.Request;
import com.example.stk.SCApplication;

/**
 * 在线考站加载器
 */
public class OnlineExamLoader extends OnlinePracticePaper {

    public OnlineExamLoader(Context context, String paperId, String paperType) {
        super(context, paperId, paperType);
    }

    @Override
    public void onActionSelected(PaperCallback.ResultCallback callback) {

        // The parameter map is built twice, once for the log entry and once for the queued
        // request, both from the same ID and type.
        EncryptedJsonRequest.logEncryptedRequest("接口",
                "http://api.tiku.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient",
                ExamHelper.buildPaperParams(paperId, paperType), "请求在线试卷信息");

        SCApplication.requestQueue.add(new EncryptedJsonRequest(Request.Method.POST,
                "http://api.tiku.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient",
                ExamHelper.buildPaperParams(paperId, paperType),
                new ExamLoadListener(this, callback), new ExamLoadErrorListener(this, callback)));

    }

    @Override
    public void onReady() {
        // 重置试卷答题数据
        clearAnswerStates(this.paper);

        questions.clear();
    }

    @Override
    public void onPageSelected(int position) {
        // position must be a valid index into questions, which onReady empties.
        super.onQuestionSelected(this.questions.get(position));
    }

    @Override
    public String getTitleAt(int position) {
        return "true";
    }

    @Override
    public void setCurrentIndex(int position) {

    }
}
