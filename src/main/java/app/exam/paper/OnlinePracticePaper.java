/*
 * Presents a practice paper fetched from the exam server. Title and subtitle strings come from
 * BookDataCache once, at construction. The paper and each question's detail are separate encrypted
 * POST requests on the shared Volley queue. Their listeners fill the model and answer through the
 * given callbacks after these methods have returned.
 */
package app.exam.paper;

import app.exam.model.PaperNode;
import app.exam.util.ExamHelper;
import app.net.EncryptedJsonRequest;
import app.reader.ui.BookDataCache;

import android.content.Context;

import com.android.volley.Request;
import com.example.stk.SCApplication;

/**
 * 在线做题
 */
public class OnlinePracticePaper extends BasePaperPresenter {

    public OnlinePracticePaper(final Context context, final String paperId,
                               final String paperType) {
        super(context, paperId, paperType);

        // A failed lookup is printed and construction still completes; a field not yet reached
        // keeps its earlier value.
        try {
            modeLabel = BookDataCache.getInstance().getPreviousChapter(paperId, paperType);
            subjectName = BookDataCache.getInstance().getNextChapter(paperId, paperType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionSelected(final PaperCallback.ResultCallback callback) {
        // Unless buyFlagKey is exactly "1", the permission check runs first; the paper request is
        // sent either way.
        if (!"1".equals(buyFlagKey)) {
            checkAnswerPermission();
        }

        // 请求在线试卷信息
        final String url = "http://exam-api.example/TK/QuePlanPractice.ashx?method=GetQustionsForClient";
        EncryptedJsonRequest.logEncryptedRequest("接口", url, ExamHelper.buildPaperParams(paperId, paperType), "请求在线试卷信息");
        // LoadListener handles success and CallbackErrorListener handles failure, both bound to
        // the same callback.
        SCApplication.requestQueue.add(
                new EncryptedJsonRequest(Request.Method.POST, url, ExamHelper.buildPaperParams(paperId, paperType),
                        new LoadListener(this, callback), new CallbackErrorListener(this, callback)));
    }

    @Override
    public String getCurrentTitle() {
        return modeLabel;
    }

    @Override
    public String getSubtitle() {
        return subjectName;
    }

    @Override
    public void onQuestionLoaded(final PaperNode question, final PaperCallback.QuestionCallback callback) {
        // 请求单个试题
        final String queUrl = "http://exam-api.example/TK/QuePlanPractice.ashx?method=GetQuestionDetailForClient";
        EncryptedJsonRequest.logEncryptedRequest("接口", queUrl,
                ExamHelper.buildQuestionParams(context, paperId, paperType, question.questionId), "请求在线试卷单个试题");
        // QuestionDetailListener fills the given question object in place; a failure sends only
        // the error message to the callback.
        SCApplication.requestQueue.add(
                new EncryptedJsonRequest(Request.Method.POST, queUrl,
                        ExamHelper.buildQuestionParams(context, paperId, paperType, question.questionId),
                        new QuestionDetailListener(this, question, callback), new QuestionDetailErrorListener(this, callback)));
    }
}
