package app.reader.ui;

import android.app.Activity;
import android.text.TextUtils;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;
import app.download.TaskInfo;
import app.model.BookInfo;
import app.net.EncryptedJsonRequest;
import app.net.JsonParser;

import com.android.volley.toolbox.RequestFuture;
import com.example.stk.SCApplication;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Works through FileDownloader.taskList, whose entries are book ids: each book that is not paused
 * is moved to the head of the list and stored for offline reading (cover, toc.ncx and every
 * chapter in its cache directory, as prepareEpubCache checks them); a finished book leaves the
 * list. The listener hears progress, finish or stop (onBookFinish), and errors; a failed book is
 * paused. The worker ends when its queue (token) is cancelled or nothing is left to download.
 */
public final class SaveRecentRunnable implements TaskStep {
    public final int token;
    public final FileDownloader downloader;
    public final Activity activity;
    public final BookHelper.DownloadListener downloadState;

    public SaveRecentRunnable(int token, FileDownloader downloader, Activity activity, BookHelper.DownloadListener listener) {
        this.token = token;
        this.downloader = downloader;
        this.activity = activity;
        this.downloadState = listener;
    }

    @Override
    public void execute() {
        while (!DisplayUtil.getExecutor().isCancelled(token)) {
            TaskInfo item = null;
            try {
                for (int i = 0; i < downloader.taskList.size(); i++) {
                    if (!downloader.taskList.get(i).paused) {
                        item = downloader.taskList.remove(i);
                        downloader.taskList.add(0, item);
                        break;
                    }
                }
            } catch (Exception e) {
                // the list changed under the loop; look again
                continue;
            }
            if (item == null) {
                return;
            }
            downloadBook(item);
        }
    }

    /** Restarts the queue, so a new worker goes on with the books still waiting. */
    public void saveRecent() {
        BookHelper.notifyRecentChanged(activity, downloadState, downloader);
    }

    private void downloadBook(TaskInfo item) {
        String bookId = item.url;
        try {
            File dir = DisplayUtil.getBookCacheDir(activity, bookId);
            if (TextUtils.isEmpty(PrefsStore.getLocalJson(activity, bookId + "netDir"))
                    || TextUtils.isEmpty(PrefsStore.getLocalJson(activity, bookId + "netCover"))) {
                loadBookDetail(bookId);
            }
            String netDir = PrefsStore.getLocalJson(activity, bookId + "netDir");
            String netCover = PrefsStore.getLocalJson(activity, bookId + "netCover");
            if (TextUtils.isEmpty(netDir) || TextUtils.isEmpty(netCover)) {
                fail(item);
                return;
            }
            if (!loadFile(netCover, new File(dir, ToolsUtil.getFileName(netCover)))) {
                fail(item);
                return;
            }
            File tocFile = new File(dir, "toc.ncx");
            if (!loadFile(netDir + "toc.ncx", tocFile)) {
                fail(item);
                return;
            }
            ArrayList<BookInfo> chapters = BookHelper.parseNavPoints(tocFile.getAbsolutePath(), netDir);
            if (chapters.size() == 0) {
                fail(item);
                return;
            }
            for (int i = 0; i < chapters.size(); i++) {
                DownloadProgressListener listener = new DownloadProgressListener(this,
                        BookHelper.calcProgressPercent(i, chapters.size(), 0), item);
                if (listener.isCancelled() || DisplayUtil.getExecutor().isCancelled(token)) {
                    return;
                }
                String path = dir.getAbsolutePath() + "/" + ToolsUtil.getFileName(chapters.get(i).bookPath);
                File file = new File(path);
                // A chapter is complete when its length is the one saved after its noise was added.
                if (!(file.exists() && file.length() > 0 && file.length() == PrefsStore.getFileLength(activity, path))) {
                    String url = chapters.get(i).bookPath;
                    if (!TextUtils.isEmpty(PrefsStore.getLocalJson(activity, bookId + "AESExist"))) {
                        url = url.replace("/mobileAes", "/mobile");
                    }
                    boolean[] result = BookHelper.downloadBookFile(activity, url, path, downloader, listener);
                    if (result[1]) {
                        // paused or removed: the listener has told the screen
                        return;
                    }
                    if (!result[0]) {
                        fail(item);
                        return;
                    }
                    BookHelper.insertNoiseText(activity, path);
                    PrefsStore.saveFileLength(activity, path, new File(path).length());
                }
                item.progress = (int) BookHelper.calcProgressPercent(i + 1, chapters.size(), 0);
                downloadState.onBookProgress(bookId, item.progress);
            }
            int index = downloader.indexOfEntry(bookId);
            if (index >= 0) {
                downloader.taskList.remove(index);
            }
            downloadState.onBookFinish(bookId, dir.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            fail(item);
        }
    }

    /** A complete file is kept; a missing one loses its old record before it is fetched. */
    private boolean loadFile(String url, File file) {
        if (downloader.isFileComplete(activity, url, file.getAbsolutePath())) {
            return true;
        }
        if (!file.exists()) {
            downloader.clearTask(url);
        }
        return ToolsUtil.downloadFile(activity, url, file.getAbsolutePath(), downloader)[0];
    }

    /** Asks for the book detail and waits for it; parsing it stores netDir and netCover. */
    private void loadBookDetail(String bookId) {
        try {
            RequestFuture<String> future = RequestFuture.newFuture();
            SCApplication.requestQueue.add(new EncryptedJsonRequest(1, ApiConstants.bookDetailUrl,
                    BookHelper.buildBookDetailRequest(activity, bookId), future, future));
            JsonParser.parseBookInfo(JsonParser.removeBom(future.get(30, TimeUnit.SECONDS)), bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fail(TaskInfo item) {
        item.paused = true;
        downloadState.onBookError(item.url);
    }

    @Override
    public void onProgress(int pct) {
    }
}
