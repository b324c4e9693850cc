/*
 * Handles the callbacks of one update-package download for a TikuUpdateTask, and reaches the
 * task's bean, database helper and context through its static accessors. Progress is stored as
 * text, saved, and announced on a content URI. On finish, an MD5 check decides the path. A match
 * sets code 4 and unzips at once. Moving the media directories and saving the manifest then each
 * run only when the state read back from the database is code 5. A mismatch, or onError, sets
 * state code 2.
 */
package app.download;

import app.reader.anim.TextUtils2;
import app.reader.ui.AppCodes;
import app.reader.ui.Md5Utils;

import com.tools.donwload.DownLoadService;
import com.tools.util.MyContentProvider;

import java.io.File;

public class CompletionListener implements DownloadListener {
    /**
     * The manager's cancel is called with url only when the MD5 check fails.
     */
    public final DownloadManager fallback;
    /**
     * The task whose static accessors supply this listener's bean, database helper, context, file
     * paths and state.
     */
    public final TikuUpdateTask owner;
    public final String url;

    public CompletionListener(TikuUpdateTask owner, DownloadManager fallback, String url) {
        this.owner = owner;
        this.fallback = fallback;
        this.url = url;
    }

    @Override
    public void onProgress(int progress) {
        // The integer progress is stored on the bean as text and persisted. It is then broadcast,
        // so observers of the state-and-progress URI can refresh.
        TikuUpdateTask.getTask(this.owner).progress = TextUtils2.concatWithInt("", progress);
        TikuUpdateTask.getDbHelper(this.owner).updateProgress(TikuUpdateTask.getTask(this.owner));
        TikuUpdateTask.getContext(this.owner).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_tikudown_stateandprogress"), null);
        Double.parseDouble(TikuUpdateTask.getTask(this.owner).progress);
        Double.parseDouble(TikuUpdateTask.getTask(this.owner).allProgress);
    }

    @Override
    public void onFinish() {
        // Checks the file at saveDir + "/" + updateFile against the expected MD5, and everything
        // below branches on this result.
        boolean isRightFile = Md5Utils.verifyFileMd5(new File(TikuUpdateTask.getSaveDir(this.owner) + "/" + TikuUpdateTask.getUpdateFile(this.owner)), TikuUpdateTask.getUpdateFileMd5(this.owner));
        TextUtils2.newBuilderFrom("fileMd5=").append(TikuUpdateTask.getUpdateFileMd5(this.owner)).toString();
        try {
            int logLevel = AppCodes.logLevel;
            int infoLevel = AppCodes.infoLevel;
        } catch (Exception e) {
        }
        String str = "isRightFile=" + isRightFile;
        try {
            int logLevel = AppCodes.logLevel;
            int infoLevel = AppCodes.infoLevel;
        } catch (Exception e) {
        }
        if (isRightFile) {
            // Code 4 is persisted and broadcast before the unzip starts, so observers see it
            // during the unzip.
            TikuUpdateTask.setState(this.owner, String.valueOf(4));
            TikuUpdateTask.getTask(this.owner).downloadState = TikuUpdateTask.getStateCode(this.owner);
            TikuUpdateTask.getDbHelper(this.owner).updateDownloadState(TikuUpdateTask.getTask(this.owner));
            TikuUpdateTask.getContext(this.owner).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_tikudown_state"), null);
            String str2 = "" + System.currentTimeMillis();
            try {
                int logLevel = AppCodes.logLevel;
                int debugLevel = AppCodes.debugLevel;
            } catch (Exception e) {
            }
            TikuUpdateTask.runUnzipPackage(this.owner);
            // The next step depends on the state stored in the database for this question and
            // user, not on the bean in memory. The media move runs only if that stored state is
            // code 5 after the unzip, and a null state skips it.
            String zipState = TikuUpdateTask.getDbHelper(this.owner).queryQuestion(TikuUpdateTask.getQuestionId(this.owner), TikuUpdateTask.getTask(this.owner).userId).downloadState;
            if (zipState != null && zipState.equals(String.valueOf(5))) {
                String str3 = "" + System.currentTimeMillis();
                try {
                    int logLevel = AppCodes.logLevel;
                    int debugLevel = AppCodes.debugLevel;
                } catch (Exception e2) {
                }
                TikuUpdateTask.runMoveMediaDirs(this.owner);
            }
            // This state is read again even when runMoveMediaDirs was skipped. In that case it sees the
            // same value, and the manifest save is skipped too.
            String moveState = TikuUpdateTask.getDbHelper(this.owner).queryQuestion(TikuUpdateTask.getQuestionId(this.owner), TikuUpdateTask.getTask(this.owner).userId).downloadState;
            if (moveState != null && moveState.equals(String.valueOf(5))) {
                String str4 = "" + System.currentTimeMillis();
                try {
                    int logLevel = AppCodes.logLevel;
                    int debugLevel = AppCodes.debugLevel;
                } catch (Exception e3) {
                }
                TikuUpdateTask.runSaveManifestAndNotify(this.owner);
                // State code 3 is set only after the manifest step. The question then leaves both
                // DownLoadService maps, and the code is persisted and broadcast.
                TikuUpdateTask.setState(this.owner, String.valueOf(3));
                DownLoadService.downloadThreads.remove(TikuUpdateTask.getTask(this.owner).questionID);
                DownLoadService.downloadQueue.remove(TikuUpdateTask.getTask(this.owner).questionID);
                TikuUpdateTask.getTask(this.owner).downloadState = TikuUpdateTask.getStateCode(this.owner);
                TikuUpdateTask.getDbHelper(this.owner).updateDownloadState(TikuUpdateTask.getTask(this.owner));
                TikuUpdateTask.getContext(this.owner).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_tikudown_state"), null);
            }
        } else {
            try {
                // On a checksum mismatch, code 2 is persisted and the question is removed from
                // downloadThreads but kept in downloadQueue. The URL is also cancelled on the
                // fallback manager. Any exception here is swallowed, so the later steps may be
                // skipped silently.
                TikuUpdateTask.setState(this.owner, String.valueOf(2));
                TikuUpdateTask.getTask(this.owner).downloadState = TikuUpdateTask.getStateCode(this.owner);
                TikuUpdateTask.getDbHelper(this.owner).updateDownloadState(TikuUpdateTask.getTask(this.owner));
                DownLoadService.downloadThreads.remove(TikuUpdateTask.getTask(this.owner).questionID);
                this.fallback.cancel(this.url);
                TikuUpdateTask.getContext(this.owner).getContentResolver().notifyChange(MyContentProvider.buildUri("sc_new_tikudown_state"), null);
            } catch (Exception e4) {
            }
        }
        try {
            int logLevel = AppCodes.logLevel;
            int debugLevel = AppCodes.debugLevel;
        } catch (Exception e5) {
        }
    }

    @Override
    public void onError(Exception e) {
        // Only the in-memory state becomes code 2. Unlike the checksum-failure path, nothing is
        // persisted, broadcast or cancelled.
        TikuUpdateTask.setState(this.owner, String.valueOf(2));
    }
}
