/*
 * Downloads one URL into a local file, resuming from the byte count saved in the manager's
 * DownloadDb. execute checks the network and the stored progress. It probes the server for the
 * size when the file or the total is missing, preallocates the file and records a progress row. It
 * then streams the remainder, reporting each chunk through the manager. Completion and failure go
 * to the DownloadListener held in the manager's task map under the URL. That entry is removed once
 * the streaming phase ends, whatever its outcome.
 */
package app.download;

import app.common.TaskStep;
import app.net.HttpUtil;
import app.reader.ui.AppCodes;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class DownloadTask implements TaskStep {
    public final Context context;
    public final FileDownloader manager;
    /**
     * When false, the manager's pause is called for the URL before streaming; when true, the URL's
     * cancelled flag is cleared.
     */
    public final boolean resume;
    public final File file;
    public final String url;

    public DownloadTask(FileDownloader manager, Context context, String url, File file, boolean resume) {
        this.manager = manager;
        this.context = context;
        this.url = url;
        this.file = file;
        this.resume = resume;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void execute() {
        try {
            int logLevel = AppCodes.logLevel;
            int infoLevel = AppCodes.infoLevel;
        } catch (Exception e) {
        }
        String str;
        try {
            if (!HttpUtil.isNetworkAvailable(this.context)) {
                throw new RuntimeException("no net");
            }
            int[] progress = this.manager.progressStore.queryProgress(this.url);
            // A row whose downloaded count equals a positive total means the file is complete. The
            // full progress is reported, and the method returns without connecting or calling
            // onFinish.
            if (this.file.exists() && progress[1] > 0 && progress[0] == progress[1]) {
                this.manager.updateProgress(this.url, progress[0], progress[1]);
                return;
            }
            String str2 = "下载进度:" + progress[0];
            // Stored progress counts only while the file exists. For example, stored [500, 2000]
            // resumes at 500 with the file present, and starts at 0 if the file was deleted.
            int downloadBegin = this.file.exists() ? progress[0] : 0;
            try {
                int logLevel = AppCodes.logLevel;
                int infoLevel = AppCodes.infoLevel;
            } catch (Exception e) {
            }
            int totalSize = progress[1];
            // The size probe runs when the file is missing or no total was stored. Its content
            // length then preallocates the file through setLength.
            if (!this.file.exists() || totalSize == 0) {
                HttpURLConnection conn2 = this.manager.openConnection2(this.url, downloadBegin, totalSize, false);
                conn2.setConnectTimeout(10000);
                conn2.setReadTimeout(10000);
                FileDownloader.logHeaders(conn2, this.url);
                int totalSize2 = totalSize;
                // A non-200 reply aborts only when a listener is registered. Otherwise the stored
                // total is kept and the method carries on.
                if (200 != conn2.getResponseCode()) {
                    if (this.manager.tasks.get(this.url).listener != null) {
                        int len = conn2.getContentLength();
                        conn2.disconnect();
                        throw new RuntimeException("server no response:" + len);
                    }
                } else {
                    totalSize2 = conn2.getContentLength();
                    String str4 = "获取文件大小:" + totalSize2;
                    try {
                        int logLevel = AppCodes.logLevel;
                        int infoLevel = AppCodes.infoLevel;
                    } catch (Exception e) {
                    }
                    // A 200 reply without a positive content length also aborts when a listener is
                    // present, since the total is what marks completion later.
                    if (totalSize2 <= 0 && this.manager.tasks.get(this.url).getListener() != null) {
                        try {
                            conn2.getInputStream().close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        conn2.disconnect();
                        throw new RuntimeException("Unkown file size:" + totalSize2);
                    }
                }
                RandomAccessFile fileOutStream = new RandomAccessFile(this.file, "rw");
                if (totalSize2 > 0) {
                    fileOutStream.setLength((long) totalSize2);
                }
                fileOutStream.close();
                try {
                    conn2.getInputStream().close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                conn2.disconnect();
                totalSize = totalSize2;
            }
            // Every run that reaches this point inserts a new row, with the start offset as
            // downlength.
            this.manager.progressStore.insertRecord(this.url, totalSize, downloadBegin);
            if (!this.resume) {
                this.manager.pause(this.url);
            } else if (this.manager.tasks.get(this.url) != null) {
                this.manager.tasks.get(this.url).cancelled = false;
            }
            // When nothing is left to fetch, for example a start of 2000 of 2000, onFinish is
            // called directly and no data connection opens.
            if (downloadBegin < totalSize) {
                str = "下载正式开始" + ":" + downloadBegin + "/" + totalSize;
            } else {
                str = "下载未进行" + ":" + downloadBegin + "/" + totalSize;
                try {
                    int logLevel = AppCodes.logLevel;
                    int infoLevel = AppCodes.infoLevel;
                } catch (Exception e) {
                }
                if (this.manager.tasks.get(this.url).getListener() != null) {
                    FileDownloader.getTasks(this.manager).get(this.url).getListener().onFinish();
                    return;
                }
                return;
            }
            try {
                int logLevel = AppCodes.logLevel;
                int infoLevel = AppCodes.infoLevel;
            } catch (Exception e) {
            }
            HttpURLConnection conn = null;
            RandomAccessFile fileOutStream2 = null;
            try {
                conn = FileDownloader.openConnectionVia(this.manager, this.url, downloadBegin, totalSize, true);
                InputStream input = conn.getInputStream();
                byte[] buffer = new byte[4096];
                // Mode "rwd" writes each change to the file content synchronously to the storage
                // device.
                fileOutStream2 = new RandomAccessFile(this.file, "rwd");
                // The start offset is replaced by whatever FileDownloader.resumeOffset returns for
                // this response. Both the file position and the running offset begin from that
                // value.
                downloadBegin = FileDownloader.resumeOffset(conn, downloadBegin);
                fileOutStream2.seek((long) downloadBegin);
                int offset = downloadBegin;
                while (true) {
                    int mLen = input.read(buffer, 0, buffer.length);
                    if (mLen == -1) {
                        break;
                    }
                    // The network is checked again for each 4096-byte chunk, and a cancelled flag
                    // on the task ends the loop without an error.
                    if (!HttpUtil.isNetworkAvailable(this.context)) {
                        throw new RuntimeException("no net");
                    }
                    if (FileDownloader.getTasks(this.manager).get(this.url) != null && FileDownloader.getTasks(this.manager).get(this.url).getCancelled()) {
                        break;
                    }
                    fileOutStream2.write(buffer, 0, mLen);
                    offset += mLen;
                    this.manager.updateProgress(this.url, offset, totalSize);
                }
                // onFinish fires only when the byte count equals the total exactly. A cancelled or
                // short transfer ends with neither onFinish nor onError.
                if (offset == totalSize && FileDownloader.getTasks(this.manager).get(this.url).getListener() != null) {
                    FileDownloader.getTasks(this.manager).get(this.url).getListener().onFinish();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                if (FileDownloader.getTasks(this.manager).get(this.url).getListener() != null) {
                    FileDownloader.getTasks(this.manager).get(this.url).getListener().onError(e3);
                    FileDownloader.getTasks(this.manager).remove(this.url);
                }
            } finally {
                if (fileOutStream2 != null) {
                    try {
                        fileOutStream2.close();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                if (conn != null) {
                    try {
                        conn.getInputStream().close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                    conn.disconnect();
                }
                try {
                    // Runs in finally, so the URL's entry is gone after streaming, even when the
                    // download succeeded.
                    FileDownloader.getTasks(this.manager).remove(this.url);
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
        } catch (IllegalStateException e) {
            try {
                int logLevel = AppCodes.logLevel;
                int infoLevel = AppCodes.infoLevel;
            } catch (Exception e1) {
            }
            // Such an exception can come from calls outside the streaming block, for example
            // insertRecord on a closed database. The manager gets a freshly opened DownloadDb
            // before the listener is told.
            this.manager.progressStore = new DownloadDb(this.context);
            if (this.manager.tasks.get(this.url) != null && this.manager.tasks.get(this.url).listener != null) {
                this.manager.tasks.get(this.url).listener.onError(e);
                this.manager.tasks.remove(this.url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Other failures, including the "no net" check, are reported through onError and the
            // URL's entry is removed, if an entry with a listener exists.
            if (this.manager.tasks.get(this.url) != null && this.manager.tasks.get(this.url).listener != null) {
                this.manager.tasks.get(this.url).listener.onError(e);
                this.manager.tasks.remove(this.url);
            }
        }
    }
}
