/*
 * Loads an online mock paper with the same encrypted POST and parameters as the other online
 * loaders. It passes this loader and the callback to AnswerResponseListener for the reply and to
 * ErrorCallbackListener for failures. Unlike the exam and plan loaders, onReady does nothing, so
 * answer states and questions are left as they are. getTitleAt returns "true" for every position.
 */
package app.exam.paper;

import android.content.Context;

import app.exam.util.ExamHelper;
import app.net.EncryptedJsonRequest;

import com.android.volley.Request;
import com.example.stk.SCApplication;

/**
 * 在线模拟卷加载器
 */
public class OnlineTrialLoader extends OnlinePracticePaper {

    public OnlineTrialLoader(Context context, String paperId, String paperType) {
        super(context, paperId, paperType);
    }

    @Override
    public void onActionSelected(PaperCallback.ResultCallback callback) {
        EncryptedJsonRequest.logEncryptedRequest("接口",
                "http://api.tiku.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient",
                ExamHelper.buildPaperParams(paperId,
                        paperType
                ),"请求在线试卷信息");

        SCApplication.requestQueue.add(new EncryptedJsonRequest(Request.Method.POST,
                "http://api.tiku.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient",
                ExamHelper.buildPaperParams(paperId,
                        paperType
                ),
                new AnswerResponseListener(this,callback), new ErrorCallbackListener(this,callback)));
    }

    @Override
    public void onReady() {

    }

    @Override
    public String getTitleAt(int position) {
        return "true";
    }

    @Override
    public void setCurrentIndex(int position) {

    }
}
