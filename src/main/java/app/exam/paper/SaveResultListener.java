/*
 * Handles the reply to a result request. When the JSON "result" field equals 1, it opens the
 * user's OfflineTikuDb for the course, deletes the local error entry for this mode and question,
 * and closes the database. Any other result leaves the local entry in place. Exceptions, including
 * malformed JSON, are printed.
 */
package app.exam.paper;

import android.content.Context;

import app.net.JsonParser;

import com.android.volley.Response;

import org.json.JSONObject;

public final class SaveResultListener implements Response.Listener {
    public final Context context;
    public final String userId;
    public final String courseId;
    public final String mode;
    public final String questionId;

    public SaveResultListener(Context context, String userId, String courseId, String mp, String questionId) {
        this.context = context;
        this.userId = userId;
        this.courseId = courseId;
        this.mode = mp;
        this.questionId = questionId;
    }

    @Override
    public void onResponse(Object response) {
        String response1 = (String) response;
        try {
            String json = JsonParser.removeBom(response1);
            JSONObject obj = new JSONObject(json);
            if (obj.getInt("result") == 1) {
                OfflineTikuDb db = OfflineTikuDb.createForUser(context, userId, courseId);
                db.deleteErrorByQuestion(courseId, userId, mode, questionId);
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
