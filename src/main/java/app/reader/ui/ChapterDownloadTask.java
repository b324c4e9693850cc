/*
 * Fetches each chapter file of a book, in list order, into the book's local directory and reports
 * each one to the callback, which must be a ChapterLoadCallback. A local file is reused when its
 * length matches the length saved after its last download. Otherwise the file is downloaded,
 * altered by BookHelper.insertNoiseText, reported, and its new length is saved. A failed chapter
 * reports an error and the loop moves on to the next one.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.model.BookInfo;
import app.reader.online.ChapterLoadCallback;
import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;

import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;

public final class ChapterDownloadTask implements TaskStep {
    public final Activity activity;
    public final String bookPath;
    public final BookHelper.ListTaskCallback downloadCallback;
    /**
     * Raw list whose items are cast to BookInfo; each item's bookPath is its download URL.
     */
    public final ArrayList chapterList;

    public ChapterDownloadTask(Activity activity, String bookPath, BookHelper.ListTaskCallback downloadCallback, ArrayList chapterList) {
        this.activity = activity;
        this.bookPath = bookPath;
        this.downloadCallback = downloadCallback;
        this.chapterList = chapterList;
    }

    @Override
    public void execute() {
        try {
            File bookFile = DisplayUtil.getBookDirectory((Context) activity, bookPath);
            if (bookFile != null) {
                FileDownloader downloader = FileDownloader.getInstance(activity);
                for (int i = 0; i < chapterList.size(); i++) {
                    // The local name is the book directory plus the file name from the chapter
                    // URL, so two chapters with the same file name share one path.
                    String bookName = bookFile.getAbsolutePath() + "/" + ToolsUtil.getFileName(((BookInfo) chapterList.get(i)).bookPath);
                    File bookAbsFile = new File(bookName);

                    if (bookAbsFile.exists() && bookAbsFile.length() > 0 && bookAbsFile.length() == PrefsStore.getFileLength(activity, bookName)) {
                        ((ChapterLoadCallback) downloadCallback).loadChapter(i, bookName);
                        continue;
                    }

                    String url = ((BookInfo) chapterList.get(i)).bookPath;
                    // When a value is saved under bookPath plus AESExist, /mobileAes in the URL is
                    // replaced with /mobile.
                    if (!TextUtils.isEmpty(PrefsStore.getLocalJson((Context) activity, bookPath + "AESExist"))) {
                        url = url.replace("/mobileAes", "/mobile");
                    }

                    boolean[] success = ToolsUtil.downloadFile(activity, url, bookName, downloader);
                    if (success[0]) {
                        BookHelper.insertNoiseText(activity, bookName);
                        ((ChapterLoadCallback) downloadCallback).loadChapter(i, bookName);
                        // The length is saved after insertNoiseText has changed the file, so the
                        // reuse check above matches the altered file.
                        PrefsStore.saveFileLength(activity, bookName, new File(bookName).length());
                    } else {
                        File bookFile2 = new File(bookName);
                        // A failed download still counts as loaded if a completed file with the
                        // saved length is already on disk.
                        if (bookFile2.exists() && bookFile2.length() > 0 && bookFile2.length() == PrefsStore.getFileLength(activity, bookName)) {
                            ((ChapterLoadCallback) downloadCallback).loadChapter(i, bookName);
                        } else {
                            // When success[1] is true, code:404 is added to the message before the
                            // chapter's bookName.
                            String msg = "章节获取失败：" + (success[1] ? "code:" + 404 : "") + ((BookInfo) chapterList.get(i)).bookName;
                            ((ChapterLoadCallback) downloadCallback).showLoadError(msg);
                        }
                    }
                }
            } else {
                ((ChapterLoadCallback) downloadCallback).showLoadError("SD卡不存在，请检查");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress) {

    }
}
