package app.listener;

import app.exam.util.ExamHelper;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;

import java.io.File;
import java.io.FileInputStream;

public class CacheFileCleanup implements Runnable {

    public final GpsTickTask task;

    public final File file;

    public CacheFileCleanup(GpsTickTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            FileInputStream fileInputStream = new FileInputStream(this.file);
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            if (bArr.length > 0) {
                String friendId = PrefsStore.getFriendId(task.service.context);
                if (friendId == null || friendId.equals("")) {
                    friendId = "10000";
                }
                String uploadLogFile = ExamHelper.uploadLog(task.service.context, friendId, bArr);
                String[] parseResultStatus = JsonParser.parseResultStatus(uploadLogFile);
                fileInputStream.close();
                // The file is removed only once the upload was accepted
                if (parseResultStatus != null && parseResultStatus[0].equals("1")) {
                    this.file.delete();
                }
            } else {
                fileInputStream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
