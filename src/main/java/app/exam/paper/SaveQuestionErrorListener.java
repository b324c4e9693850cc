/*
 * Handles a failed answer upload. The answer and its start and end times are kept in local
 * preferences under the user, paper and question, and then the answer callback, if one was given,
 * is told the question's answer changed.
 */
package app.exam.paper;

import android.content.Context;

import app.reader.ui.PrefsStore;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SaveQuestionErrorListener implements Response.ErrorListener {

    // 上下文
    public final Context context;

    public final String userId;

    public final String paperId;

    public final String questionId;

    public final String answer;

    public final long startTime;

    public final long endTime;

    public final AnswerCallback callback;

    public SaveQuestionErrorListener(Context context, String userId, String paperId, String questionId, String answer, long startTime, long endTime, AnswerCallback callback) {
        this.context = context;
        this.userId = userId;
        this.paperId = paperId;
        this.questionId = questionId;
        this.answer = answer;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 答案保存到本地
        PrefsStore.saveSubmitPaper(context, userId, this.paperId, this.questionId,
                answer, startTime, endTime);

        // The callback is optional, and it fires only after the answer has been passed to
        // saveSubmitPaper.
        if (callback != null) {
            callback.onAnswerChanged(paperId, questionId);
        }
    }
}
