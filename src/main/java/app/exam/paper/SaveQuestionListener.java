/*
 * Handles the server reply to an uploaded answer. A reply whose result is not "1" is treated like
 * a network failure: the answer and times go into local preferences and onAnswerChanged fires. A
 * result of "1" with a data value writes that value into the offline database for the question and
 * resets its submit flag. It then removes the locally kept copy, updates the paper's timestamp
 * with endTime and calls onAnswerSynced.
 */
package app.exam.paper;

import android.app.Activity;
import android.content.Context;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

import com.android.volley.Response;
import com.tools.util.ToolsUtil;

import org.json.JSONObject;

public final class SaveQuestionListener implements Response.Listener<String> {

    // 上下文
    public final Context context;

    public final String userId;

    public final String paperId;

    public final String questionId;

    public final String answer;

    public final long startTime;

    public final long endTime;

    public final AnswerCallback callback;

    public SaveQuestionListener(Context context, String userId, String paperId, String questionId,
                                String answer, long startTime, long endTime, AnswerCallback callback) {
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
    public void onResponse(String content) {
        // 判断返回结果
        content = JsonParser.removeBom(content);
        try {
            int validCode = ResultCodes.CODE_10;
            int noDataCode = ResultCodes.CODE_11;
        } catch (Exception e) {
        }


        try {
            // 解析返回结果为JSON
            JSONObject result = new JSONObject(content);
            // A reply without a result key, or a result of "1" without data, changes nothing and
            // calls neither callback method.
            if (result.has("result")) {
                // getString coerces a numeric result, so both 1 and "1" count as success.
                if (!"1".equals(result.getString("result"))) {
                    // 答案保存到本地
                    PrefsStore.saveSubmitPaper(context, userId, this.paperId, this.questionId,
                            answer, startTime, endTime);
                    if (callback != null) {
                        callback.onAnswerChanged(paperId, questionId);
                    }
                } else {
                    // 上传答案正常
                    if (result.has("data")) {
                        // The database is closed before the preference and timestamp steps. The
                        // timestamp call casts context to Activity, so a non-Activity context
                        // throws there. The exception is then printed and onAnswerSynced is
                        // skipped, although the database and preferences were already updated.
                        String replaceAnswer = result.getString("data");
                        OfflineTikuDb db = OfflineTikuDb.createForUser(context, this.paperId , this.userId);
                        db.updatePaperField(this.paperId, this.questionId, replaceAnswer);
                        db.resetSubmitFlag(this.paperId, this.questionId);
                        db.close();
                        // 删除保存到本地的答案
                        PrefsStore.removeSubmitPaper(context,
                                userId, this.paperId, this.questionId);
                        //上传答案后更新本地时间
                        ToolsUtil.updateTimestamp((Activity) context,  this.paperId, endTime);
                        if (callback != null) {
                            callback.onAnswerSynced(paperId, questionId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
