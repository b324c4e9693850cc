package app.common.log;

import android.content.Context;

import app.exam.util.ExamHelper;
import app.reader.ui.PrefsStore;

/**
 * Uploads a prepared log text as the current user's log file.
 */
public class LogUploadTask implements Runnable {
    public final Context context;
    public final String json;

    public LogUploadTask(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            ExamHelper.uploadLog(context, PrefsStore.getFriendId(context), json.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
