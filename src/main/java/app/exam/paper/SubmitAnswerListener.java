/*
 * Handles the reply to a submit request. When "result" is 1, it reads the integer "outId", turns
 * it into a string and saves an error entry in the user's OfflineTikuDb. The entry holds mode,
 * question, paper, that id, flag "1", the paper name and true. Other results store nothing, and
 * exceptions are printed.
 */
package app.exam.paper;

import android.content.Context;

import app.net.JsonParser;

import com.android.volley.Response;

import org.json.JSONObject;

public final class SubmitAnswerListener implements Response.Listener {
    public final Context context;
    public final String userId;
    public final String courseId;
    public final String mode;
    public final String questionId;
    public final String paperId;
    public final String paperName;

    public SubmitAnswerListener(Context context, String userId, String courseId, String mp,
                                String questionId, String paperId, String paperName) {
        this.context = context;
        this.userId = userId;
        this.courseId = courseId;
        this.mode = mp;
        this.questionId = questionId;
        this.paperId = paperId;
        this.paperName = paperName;
    }

    @Override
    public void onResponse(Object response) {
        String response1 = (String) response;
        try {
            String json = JsonParser.removeBom(response1);
            JSONObject obj = new JSONObject(json);
            if (obj.getInt("result") == 1) {
                // Concatenating with "" turns an outId of 42 into "42" before it is stored; a
                // missing or non-integer outId throws and nothing is saved.
                String outId = "" + obj.getInt("outId");
                OfflineTikuDb db = OfflineTikuDb.createForUser(context, userId, courseId);
                db.saveErrorEntry(courseId, userId, mode, questionId, paperId, outId, "1", paperName, true);
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
