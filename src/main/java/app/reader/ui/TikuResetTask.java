package app.reader.ui;

import android.app.Activity;

import com.tools.util.ToolsUtil;

import java.io.File;

import app.common.DisplayUtil;

/**
 * Run on its own thread when a downloaded question bank of a full set is deleted: removes the
 * bank's download directory.
 */
public class TikuResetTask implements Runnable {
    public final Activity activity;
    public final String questionId;

    public TikuResetTask(Activity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override
    public void run() {
        ToolsUtil.deleteRecursively(new File(DisplayUtil.getDownloadDir(activity, questionId)));
    }
}
