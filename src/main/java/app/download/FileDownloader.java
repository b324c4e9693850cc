/*
 * Downloads files over HTTP into local files, keeps each transfer's downloaded offset and total
 * size in a DownloadDb, and uses those values to skip finished files or resume unfinished ones
 * with a Range request. The file-writing methods all run the same way: read the stored pair,
 * return early if it shows completion, probe with a plain GET to learn the length and pre-size the
 * file, store the total, then stream 4 KB chunks from the offset and update the stored offset
 * after each chunk. The tasks map ties a key to a listener and cancelled flag. startDownload
 * registers that entry before handing a DownloadTask to the shared executor. openConnection2
 * builds every request, and getInstance hands out one shared instance.
 */
package app.download;

import app.net.HttpUtil;
import app.common.DisplayUtil;
import app.reader.ui.ResultCodes;
import app.reader.ui.PrefsStore;
import app.reader.ui.DownloadProgressListener;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件下载器。
 */
public class FileDownloader {
    /**
     * Created by the first getInstance call and reused afterwards, so the context passed to later
     * getInstance calls is ignored.
     */
    public static FileDownloader downloader = null;
    public DownloadDb progressStore = null;
    /**
     * Keyed by download URL or task id. startDownload adds entries, clearTask, downloadBytes and a
     * failing openConnection2 remove them, and updateProgress reads the listener from here.
     */
    public HashMap<String, ListenerHolder> tasks = null;
    /**
     * Searched only by indexOfEntry, which matches on each entry's url.
     */
    public ArrayList<TaskInfo> taskList = null;
    /**
     * Last-Modified values seen during downloads, stored only when positive and always keyed by
     * the plain download URL, even in downloadUpdate.
     */
    public HashMap<String, Long> lastModifiedTimes;
    public FileDownloader(Context context) {
        this.progressStore = new DownloadDb(context);
        this.tasks = new HashMap<String, ListenerHolder>();
        this.taskList = new ArrayList<TaskInfo>();
        this.lastModifiedTimes = new HashMap<>();
    }

    public static FileDownloader getInstance(Context context) {
        if (downloader == null) {
            downloader = new FileDownloader(context);
        }
        return downloader;
    }

    public static HttpURLConnection openConnectionVia(FileDownloader downloader, String urlString, int startPos, int endPos, boolean z) {
        return downloader.openConnection2(urlString, startPos, endPos, z);
    }

    public static HashMap<String, ListenerHolder> getTasks(FileDownloader downloader) {
        return downloader.tasks;
    }

    /**
     * 获取缓存文件所在目录。
     *
     * @param context 上下文。
     * @return 缓存路径
     */
    public static final String getCacheFileDir(Context context) {
        // Picks the folder by API level: 24 and up uses the app cache dir plus "file", 23 asks
        // DisplayUtil, and older levels use external storage. Each branch ends with a separator,
        // so callers can append a file name directly.
        String str;
        if (Build.VERSION.SDK_INT >= 24) {
            String stringBuilder = context.getCacheDir().getPath() + File.separator + "file"
                               + File.separator;
            str = stringBuilder;
        } else if (Build.VERSION.SDK_INT >= 23) {
            str = DisplayUtil.getCacheDir(context, "file", false)
                  + File.separator;
        } else {
            str = getDefaultDir();
        }
        return str;
    }

    /**
     * 下载文件，返回读取到的字节数组。
     *
     * @param url 文件路径
     * @return 文件内容，失败时返回null
     */
    public byte[] downloadBytes(String url) {
        // Dropping the registered task and stored progress first means this in-memory fetch leaves
        // no resume point behind for the URL.
        this.tasks.remove(url);
        this.progressStore.deleteRecord(url);
        byte[] bytes = null;
        InputStream inStream = null;
        HttpURLConnection connection=null;
        try {
            // Offset 0 with isC false sends no Range header, so the server is asked for the whole
            // body.
            connection = openConnection2(url, 0, 0, false);
            if (connection != null) {
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                // logHeaders reads header fields, which makes the connection send the request.
                // That is why both timeouts are set just before it.
                logHeaders(connection,url);
                // Only a 200 produces bytes. Any other status leaves the result null without
                // throwing.
                if (connection.getResponseCode() == 200) {
                    inStream = connection.getInputStream();
                    if (inStream == null) {
                        return null;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The whole body is gathered in memory, 4 KB per read, until read returns -1.
                    byte[] b = new byte[4 * 1024];
                    int l;
                    while ((l = inStream.read(b, 0, b.length)) != -1) {
                        out.write(b, 0, l);
                    }
                    bytes = out.toByteArray();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            if (connection != null) {
                try {
                    // On a non-200 status getInputStream throws here. The catch below absorbs that
                    // so disconnect still runs.
                    connection.getInputStream().close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                connection.disconnect();
            }
        }
        return bytes;
    }

    /**
     * 判断文件是否下载完成了。
     *
     * @param url 下载地址
     * @return 是否下载完成
     */
    public boolean isDownloaded(String url) {
        // Trusts only the stored counters: true when the stored offset equals the stored total and
        // is positive. The local file is not checked. A failing query is reported as false.
        boolean isDownloaded = false;
        try {
            int[] ps = this.progressStore.queryProgress(url);
            if (ps[0] == ps[1] && ps[0] > 0) {
                isDownloaded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDownloaded;
    }

    /**
     * Linear scan that returns the first entry whose url matches, or -1 when none does.
     */
    public int indexOfEntry(String resultUrl) {
        int index = -1;
        try {
            int i = 0;
            while (i < this.taskList.size()) {
                if (this.taskList.get(i).url.equals(resultUrl)) {
                    index = i;
                    break;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 暂停文件下载。
     *
     * @param path 要暂停下载任务对应的路径
     */
    public void pause(String path) {
        // Only flips the holder's flag. When no task is registered under path, nothing happens.
        if (this.tasks.get(path) != null) {
            this.tasks.get(path).cancelled = true;
        }
    }

    /**
     * 下载文件保存到指定的目录。
     *
     * @param context 上下文
     * @param downloadUrl 下载地址
     * @param savePath 保存文件路径
     * @return 是否下载成功
     * @throws IOException
     */
    public boolean downloadFile(Context context, String downloadUrl, String savePath) throws IOException {
        // No network is reported as a RuntimeException with a localized message, so callers must
        // catch more than the declared IOException.
        if (!HttpUtil.isNetworkAvailable(context)) {
            throw new RuntimeException(context.getResources().getString(R.string.net_enable));
        }
        File saveFile = new File(savePath);
        int[] ps = this.progressStore.queryProgress(downloadUrl);
        // A finished record with the file present needs no network. The listener is still fed the
        // final values, which gives 100.
        if (saveFile.exists() && ps[1] > 0 && ps[0] == ps[1]) {
            updateProgress(downloadUrl, ps[0], ps[1]);
            return true;
        }
        // A stored offset is used only while the file exists. If the file was deleted, the
        // download restarts at 0 even if progress was stored.
        int startPos = saveFile.exists() ? ps[0] : 0;
        int endPos = ps[1];
        // Probe when the file is missing or no total is stored. The probe body is never read, only
        // its status, length and Last-Modified.
        if (!saveFile.exists() || endPos == 0) {
            HttpURLConnection con = openConnection2(downloadUrl, startPos, endPos, false);
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            logHeaders(con,downloadUrl);
            if (con.getResponseCode() != 200) {
                int code = con.getResponseCode();
                con.disconnect();
                throw new RuntimeException("服务器无响应：" + code);
            }
            //获取最后更新时间
            long last = con.getLastModified();
            if(last>0){
                this.lastModifiedTimes.put(downloadUrl,last);
            }
            // getContentLength gives -1 when the length is unknown, and the check below rejects
            // that with an exception.
            endPos = con.getContentLength();
            if (endPos <= 0) {
                throw new RuntimeException("获取文件大小失败");
            }
            // Pre-sizing the file to the full length lets the later seek land on any offset and
            // write each chunk at its own byte position. For example, a 1,000,000-byte body
            // creates a 1,000,000-byte file at once.
            RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
            if (endPos > 0) {
                randOut.setLength((long) endPos);
            }
            randOut.close();
            try {
                con.getInputStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            con.disconnect();
        }
        int allSize = endPos;
        // The total and start offset are stored before any bytes move, so an interrupted stream
        // still leaves a record the next call can resume from.
        this.progressStore.insertRecord(downloadUrl, allSize, startPos);
        if (startPos < allSize) {
            // isC true adds "bytes=<startPos>-", an open-ended range from the offset to the end.
            HttpURLConnection con2 = openConnection2(downloadUrl, startPos, allSize, true);
            //获取最后更新时间
            long last = con2.getLastModified();
            if(last>0){
                this.lastModifiedTimes.put(downloadUrl,last);
            }
            InputStream is = con2.getInputStream();
            byte[] b = new byte[4 * 1024];
            // "rwd" makes each write reach storage synchronously, so the file is at least as far
            // along as the offset stored after that chunk.
            RandomAccessFile raf = new RandomAccessFile(saveFile, "rwd");
            try {
                // With a stored offset of 500,000, a 206 reply keeps writing at 500,000. A 200
                // reply carries the whole body, so writing restarts at 0.
                startPos = resumeOffset(con2, startPos);
                raf.seek((long) startPos);
                while (true) {
                    int l = is.read(b, 0, b.length);
                    if (l == -1) {
                        break;
                    }
                    // Network state is checked before every chunk. Losing it stops the transfer
                    // with the same exception as the entry check, and the stored offset stays at
                    // the last chunk written.
                    if (!HttpUtil.isNetworkAvailable(context)) {
                        try {
                            raf.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        throw new RuntimeException(context.getResources().getString(R.string.net_enable));
                    }
                    raf.write(b, 0, l);
                    startPos += l;
                    updateProgress(downloadUrl, startPos, allSize);
                }
            } finally {
                try {
                    raf.close();
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
                try {
                    con2.getInputStream().close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                con2.disconnect();
            }
            // A stream that ends early leaves its offset stored. For example, with a total of
            // 1,000,000 and an end at 700,000, this throws, and the next call with the file
            // present resumes at 700,000.
            if (startPos != allSize) {
                throw new RuntimeException( "网络中断，下载暂停");
            }
        }
        return true;
    }

    /**
     * 获取默认下载路径。
     * @return 默认下载目录
     */
    public static final String getDefaultDir() {
        // Creates the folder under external storage when it is missing. The mkdirs result is not
        // checked, and the same path string is returned either way.
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/.shengcai/file/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + "/.shengcai/file/";
    }

    public void clearTask(String url) {
        this.tasks.remove(url);
        this.progressStore.deleteRecord(url);
    }

    /** Where writing resumes: a 200 answer to a range request carries the whole body from the first byte. */
    static int resumeOffset(HttpURLConnection con, int offset) throws IOException {
        // Offset 0 stays 0 without reading the status, because the && stops early. Offset 4096
        // stays 4096 on a 206 reply and becomes 0 on a 200 reply.
        return offset > 0 && con.getResponseCode() == 200 ? 0 : offset;
    }

    /**
     * Builds an unopened GET request. Nothing goes over the network until a header, the status or
     * the stream is read. A failure while building it, such as a malformed URL, reports to the
     * listener registered under downloadUrl, removes that task and returns null.
     */
    public final HttpURLConnection openConnection2(String downloadUrl, int startPos, int endPos, boolean isC) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(downloadUrl).openConnection();
            con.setConnectTimeout(5 * 1000);
            con.setRequestMethod("GET");
            con.setRequestProperty("Accept",
                "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            con.setRequestProperty("Accept-Language", "zh-CN");
            con.setRequestProperty("Referer", downloadUrl);
            con.setRequestProperty("Charset", "UTF-8");
            if (isC) {
                con.setRequestProperty("Range", "bytes=" + startPos + "-");
            }
            con.setRequestProperty("User-Agent",
                "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            con.setRequestProperty("Connection", "Keep-Alive");
            // Asking for the identity encoding makes the Content-Length and the Range offsets
            // count the same raw bytes that are written to the file.
            con.setRequestProperty("Accept-Encoding", "identity");
            return con;
        } catch (Exception e) {
            e.printStackTrace();
            if (this.tasks.get(downloadUrl) != null && this.tasks.get(downloadUrl).listener != null) {
                this.tasks.get(downloadUrl).listener.onError(e);
                this.tasks.remove(downloadUrl);
            }
            return null;
        }
    }

    /**
     * 拼接Http头字段
     *
     * @param http 连接
     * @param url 请求地址
     */
    public static void logHeaders(HttpURLConnection http, String url) {
        // LinkedHashMap keeps the server's header order. A repeated header name keeps only its
        // last value, and index 0 may come back with a null key for the status line.
        Map<String, String> header = new LinkedHashMap<String, String>();
        // Header indexes are read until getHeaderField returns null, which marks the end of the
        // list.
        for (int i = 0; ; i++) {
            String fieldValue = http.getHeaderField(i);
            if (fieldValue == null) {
                break;
            }
            header.put(http.getHeaderFieldKey(i), fieldValue);
        }
        String keyValue;
        for (Map.Entry<String, String> entry : header.entrySet()) {
            // Each header becomes one line prefixed by the URL. A null key is left out, so only
            // the value appears.
            keyValue = url + "------ ---" + (entry.getKey() != null ? entry.getKey() + ":" : "")
                    + entry.getValue();
            try {
                int code = ResultCodes.CODE_10;
                int code2 = ResultCodes.CODE_11;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Listener percent rounds half up and is capped at 100. For example, 335 of 1000 gives 33.5 +
     * 0.5, so 34. A zero fileSize gives NaN (sent as 0) or Infinity (capped to 100). The store is
     * updated even when no listener is registered.
     */
    public void updateProgress(String path, int downloadedSize, int fileSize) {
        if (!(this.tasks.get(path) == null || this.tasks.get(path).listener == null)) {
            float p = (((float) downloadedSize) * 100.0f) / ((float) fileSize);
            float temp = 0.5f + p;
            if (temp > 100.0f) {
                temp = 100.0f;
            }
            this.tasks.get(path).listener.onProgress((int) temp);
        }
        this.progressStore.updateProgress(path, downloadedSize);
    }

    /**
     * 判断文件是否下载完成了，检测大小和路径是否匹配。
     *
     * @param baseContext 上下文
     * @param path 下载地址
     * @param fileSrc 本地文件路径
     * @return 是否下载完成
     */
    public boolean isFileComplete(Context baseContext, String path, String fileSrc) {
        // Besides matching stored counters, the file length must equal the stored total. Because
        // the probe pre-sizes the file, the length matches during a partial download too, so the
        // counters decide.
        try {
            File f = new File(fileSrc);
            int[] ps = this.progressStore.queryProgress(path);
            if (f.exists() && ps[1] > 0 && ps[0] == ps[1] && f.length() == ((long) ps[1])) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 检测文件是否有更新。
     * @param baseContext 上下文
     * @param down_path 下载路径
     * @param video_src 保存路径
     * @return 是否有更新
     */

    public boolean hasRemoteUpdate(Activity baseContext, String down_path,String video_src) {
        // A 3-second plain GET probe. It returns true when a completed record's total differs from
        // the server length, or when the time saved for video_src is positive and older than the
        // server's Last-Modified. A missing header makes getLastModified 0, so only the size test
        // can apply. Any exception, including a null connection, gives false.
        HttpURLConnection con = null;
        try {
            if (HttpUtil.isNetworkAvailable(baseContext)) {
                int[] ps = this.progressStore.queryProgress(down_path);
                int startPos = ps[0];

                con = openConnection2(down_path, 0, 0, false);
                con.setConnectTimeout(3000);
                con.setReadTimeout(3000);
                logHeaders(con,down_path);
                if (con.getResponseCode() == 200) {
                     long lastModefy= PrefsStore.getFileTime(baseContext,video_src);
                    int allSize = con.getContentLength();
                    // For example, a stored pair of 1000/1000 with a server length of 1200 counts
                    // as an update. A pair of 600/1000 never does, because the record is
                    // unfinished.
                    if ((allSize > 0 && ps[0] > 0 && allSize != startPos && ps[0] == ps[1])
                            ||(lastModefy>0&&lastModefy< con.getLastModified())
                            ) {
                        String msg = "文件有更新" + down_path + "," + allSize;
                        try {
                            int code10 = ResultCodes.CODE_10;
                            int code11 = ResultCodes.CODE_11;
                        } catch (Exception e) {
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e2) {
        } finally {
            if (con != null) {
                try {
                    con.getInputStream().close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                con.disconnect();
            }
        }
        return false;
    }

    /**
     * Returns the stored pair unchanged. Elsewhere index 0 is used as the downloaded offset and
     * index 1 as the total.
     */
    public int[] getProgress(String docpath) {
        return this.progressStore.queryProgress(docpath);
    }

    /**
     * Used on the pause paths to release the file and connection before the pause exception is
     * thrown.
     */
    private static void closeQuietly(RandomAccessFile raf, HttpURLConnection con) {
        try {
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        con.disconnect();
    }

    /**
     * A non-null value passed to downloadWithCallback is cast to TaskRef, so any other
     * implementation fails with ClassCastException.
     */
    public interface TaskCallback {
    }

    /**
     * 增加回调用参数
     *
     * @param videoContext 上下文
     * @param taskId 任务标识
     * @param downloadUrl 下载地址
     * @param savePath 保存文件路径
     * @param callback 回调
     * @return 是否下载成功
     * @throws IOException
     */
    public boolean downloadWithCallback(Activity videoContext, String taskId, String downloadUrl, String savePath, TaskCallback callback) throws IOException {
        // Stores progress under taskId but requests downloadUrl. Unlike downloadFile, the stored
        // offset is used even when the file is missing. downloadSafely clears the record in that
        // case, so that path starts at 0. No Last-Modified value is recorded here.
        if (!HttpUtil.isNetworkAvailable(videoContext)) {
            throw new RuntimeException(videoContext.getResources().getString(R.string.net_enable));
        }
        File saveFile = new File(savePath);
        int[] ps = this.progressStore.queryProgress(taskId);
        if (saveFile.exists() && ps[1] > 0 && ps[0] == ps[1]) {
            updateProgress(taskId, ps[0], ps[1]);
            return true;
        }
        int startPos = ps[0];
        int endPos = ps[1];
        if (!saveFile.exists() || endPos == 0) {
            HttpURLConnection con = openConnection2(downloadUrl, startPos, endPos, false);
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            logHeaders(con,downloadUrl);
            if (con.getResponseCode() != 200) {
                int code = con.getResponseCode();
                con.disconnect();
                throw new RuntimeException( "服务器无响应：" + code);
            }
            endPos = con.getContentLength();
            if (endPos <= 0) {
                throw new RuntimeException("获取文件大小失败");
            }
            RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
            if (endPos > 0) {
                randOut.setLength((long) endPos);
            }
            randOut.close();
            try {
                con.getInputStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            con.disconnect();
        }
        int allSize = endPos;
        this.progressStore.insertRecord(taskId, allSize, startPos);
        if (startPos < allSize) {
            HttpURLConnection con2 = openConnection2(downloadUrl, startPos, allSize, true);
            InputStream is = con2.getInputStream();
            byte[] b = new byte[4 * 1024];
            RandomAccessFile raf = new RandomAccessFile(saveFile, "rwd");
            startPos = resumeOffset(con2, startPos);
            raf.seek((long) startPos);
            while (true) {
                int l = is.read(b, 0, b.length);
                if (l == -1) {
                    break;
                }
                if (!HttpUtil.isNetworkAvailable(videoContext)) {
                    try {
                        raf.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    throw new RuntimeException(videoContext.getResources().getString(R.string.net_enable));
                }
                // Checked before writing each chunk. The executor can ask to pause for the owner
                // activity, the key can be gone from the cache's videos, or the current network
                // type can be lower than the saved one. Any of these stops the transfer, and the
                // "202" in the message is how downloadSafely spots a pause.
                if(callback!=null){
                    TaskRef taskRef= (TaskRef)callback;
                    if(DisplayUtil.getExecutor().shouldPause(taskRef.owner.activity)){
                        closeQuietly(raf, con2);
                        throw new RuntimeException("下载任务已暂停：202");
                    }
                    //检测网络设置情况
                    boolean isDownload=taskRef.owner.cache.videos.containsKey(taskRef.key);
                    if(!isDownload
                    ||VideoCache.getNetworkType(taskRef.owner.cache)< VideoCache.getSavedNetworkType(taskRef.owner.cache)){
                         closeQuietly(raf, con2);
                         throw new RuntimeException("下载任务已暂停：202");
                    }
                }
                raf.write(b, 0, l);
                startPos += l;
                updateProgress(taskId, startPos, allSize);
                if(callback!=null){
                    TaskRef taskRef= (TaskRef)callback;
                    // Rounds up, so 4096 bytes of 10000 reports 41.
                    float percent= (float)Math.ceil(startPos * 100.0 / allSize);
                    VideoCache.StateListener listener=taskRef.owner.cache.listener;
                    if (listener != null) {
                        listener.onProgress(taskId, percent);
                    }
                }
            }
            try {
                raf.close();
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                con2.getInputStream().close();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            con2.disconnect();
            // Same early-end rule as downloadFile: the stored offset stays for the next resume.
            if (startPos != allSize) {
                throw new RuntimeException( "网络中断，下载暂停");
            }
        }
        return true;
    }

    /**
     * A non-null value passed to downloadWithProgress is cast to DownloadProgressListener.
     */
    public interface PauseCallback {
    }

    /**
     * 下载文件，并通过回调更新任务进度。
     *
     * @param activity 上下文
     * @param downloadUrl 下载地址
     * @param savePath 保存文件路径
     * @param callback 回调
     * @return 是否下载成功
     * @throws IOException
     */
    public boolean downloadWithProgress(Activity activity, String downloadUrl, String savePath, PauseCallback callback) throws IOException {
        // Same flow as downloadFile, keyed by downloadUrl, with a listener that can stop the
        // transfer between chunks and receives its own rounded-up percent.
        if (!HttpUtil.isNetworkAvailable(activity)) {
            throw new RuntimeException(activity.getResources().getString(R.string.net_enable));
        }
        File saveFile = new File(savePath);
        int[] ps = this.progressStore.queryProgress(downloadUrl);
        if (saveFile.exists() && ps[1] > 0 && ps[0] == ps[1]) {
            updateProgress(downloadUrl, ps[0], ps[1]);
            return true;
        }
        int startPos = ps[0];
        int endPos = ps[1];
        // Unlike downloadFile, the stored offset is kept even when the file is missing. In that
        // case the probe recreates the file and writing resumes at that offset.
        if (!saveFile.exists() || endPos == 0) {
            HttpURLConnection con = openConnection2(downloadUrl, startPos, endPos, false);
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            logHeaders(con,downloadUrl);
            if (con.getResponseCode() != 200) {
                int code = con.getResponseCode();
                con.disconnect();
                throw new RuntimeException("服务器无响应：" + code);
            }
            //获取最后更新时间
            long last = con.getLastModified();
            endPos = con.getContentLength();
            if(last>0){
                this.lastModifiedTimes.put(downloadUrl,last);
            }
            if (endPos <= 0) {
                throw new RuntimeException("获取文件大小失败");
            }
            RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
            if (endPos > 0) {
                randOut.setLength((long) endPos);
            }
            randOut.close();
            try {
                con.getInputStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            con.disconnect();
        }
        int allSize = endPos;
        this.progressStore.insertRecord(downloadUrl, allSize, startPos);
        if (startPos < allSize) {
            HttpURLConnection con2 = openConnection2(downloadUrl, startPos, allSize, true);
            //获取最后更新时间
            long last = con2.getLastModified();
            if(last>0){
                this.lastModifiedTimes.put(downloadUrl,last);
            }
            InputStream is = con2.getInputStream();
            byte[] b = new byte[4 * 1024];
            RandomAccessFile raf = new RandomAccessFile(saveFile, "rwd");
            startPos = resumeOffset(con2, startPos);
            raf.seek((long) startPos);
            while (true) {
                int l = is.read(b, 0, b.length);
                if (l == -1) {
                    break;
                }
                if (!HttpUtil.isNetworkAvailable(activity)) {
                    try {
                        raf.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    throw new RuntimeException(activity.getResources().getString(R.string.net_enable));
                }
                if (callback != null) {
                    DownloadProgressListener downloadCallback = (DownloadProgressListener) callback;
                    // Checked before the write, so a pause leaves the chunk unwritten and the
                    // stored offset at the last chunk written.
                    if (!downloadCallback.isReady() || downloadCallback.isCancelled()) {
                        closeQuietly(raf, con2);
                        throw new RuntimeException("下载任务已暂停：202");
                    }
                }
                raf.write(b, 0, l);
                startPos += l;
                updateProgress(downloadUrl, startPos, allSize);
                if (callback != null) {
                    DownloadProgressListener downloadCallback = (DownloadProgressListener) callback;
                    // Rounds up. For example, 999 of 1000 bytes already reports 100, while
                    // updateProgress rounds the same value half up.
                    downloadCallback.onProgress((int) Math.ceil(100.0 * startPos / allSize));
                }
            }
            try {
                raf.close();
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                con2.getInputStream().close();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            con2.disconnect();
            if (startPos != allSize) {
                throw new RuntimeException( "网络中断，下载暂停");
            }
        }
        return true;
    }

    /**
     * 下载更新文件，进度以"update"加下载地址为键保存。
     *
     * @param activity 上下文
     * @param downloadUrl 下载地址
     * @param savePath 保存文件路径
     * @return 是否下载成功
     * @throws IOException
     */
    public boolean downloadUpdate(Activity activity, String downloadUrl, String savePath) throws IOException {
        // Progress is stored under "update" plus the URL, so it never shares a record with a
        // normal download of the same URL. The listener lookup in updateProgress also uses that
        // key, so a listener registered under the plain URL hears nothing.
        if (!HttpUtil.isNetworkAvailable(activity)) {
            throw new RuntimeException(activity.getResources().getString(R.string.net_enable));
        }
        File saveFile = new File(savePath);
        String progressKey = "update" + downloadUrl;
        int[] ps = this.progressStore.queryProgress(progressKey);
        if (saveFile.exists() && ps[1] > 0 && ps[0] == ps[1]) {
            updateProgress(progressKey, ps[0], ps[1]);
            return true;
        }
        int startPos = ps[0];
        int endPos = ps[1];
        if (!saveFile.exists() || endPos == 0) {
            HttpURLConnection con = openConnection2(downloadUrl, startPos, endPos, false);
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            logHeaders(con,downloadUrl);
            if (con.getResponseCode() != 200) {
                int code = con.getResponseCode();
                con.disconnect();
                throw new RuntimeException("服务器无响应：" + code);
            }
            //获取最后更新时间
            long last = con.getLastModified();
            endPos = con.getContentLength();
            if(last>0){
                this.lastModifiedTimes.put(downloadUrl,last);
            }
            if (endPos <= 0) {
                throw new RuntimeException("获取文件大小失败");
            }
            RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
            if (endPos > 0) {
                randOut.setLength((long) endPos);
            }
            randOut.close();
            try {
                con.getInputStream().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            con.disconnect();
        }
        int allSize = endPos;
        this.progressStore.insertRecord(progressKey, allSize, startPos);
        if (startPos < allSize) {
            HttpURLConnection con2 = openConnection2(downloadUrl, startPos, allSize, true);
            //获取最后更新时间
            long last = con2.getLastModified();
            if(last>0){
                this.lastModifiedTimes.put(downloadUrl,last);
            }
            InputStream is = con2.getInputStream();
            byte[] b = new byte[4 * 1024];
            RandomAccessFile raf = new RandomAccessFile(saveFile, "rwd");
            startPos = resumeOffset(con2, startPos);
            raf.seek((long) startPos);
            while (true) {
                int l = is.read(b, 0, b.length);
                if (l == -1) {
                    break;
                }
                if (!HttpUtil.isNetworkAvailable(activity)) {
                    try {
                        raf.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    throw new RuntimeException(activity.getResources().getString(R.string.net_enable));
                }
                raf.write(b, 0, l);
                startPos += l;
                updateProgress(progressKey, startPos, allSize);
            }
            try {
                raf.close();
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                con2.getInputStream().close();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            con2.disconnect();
            if (startPos != allSize) {
                throw new RuntimeException( "网络中断，下载暂停");
            }
        }
        return true;
    }

    /**
     * 检测远程文件状态
     *
     * @param context
     * @param path
     * @return -1【不存在】 0【网络连不上】 1【存在】
     */
    public int checkRemoteStatus(Context context, String path) {
        // Starts at 0, which covers no network, any exception, other status codes and a 200
        // without a positive length. A 200 with a length gives 1, and a 404 gives -1.
        int status = 0;
        if (HttpUtil.isNetworkAvailable(context)) {
            try {
                HttpURLConnection con = openConnection2(path, 0, 0, false);
                con.setConnectTimeout(6 * 1000);
                con.setReadTimeout(6 * 1000);
                logHeaders(con,path);
                if (con.getResponseCode() == 200) {
                    if (con.getContentLength() > 0) {
                        status = 1;
                    }
                } else if (con.getResponseCode() == 404) {
                    status = -1;
                }
                con.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * 下载到临时文件，完成后复制到保存路径。
     *
     * @param videoContext 上下文
     * @param taskId 任务标识
     * @param downloadUrl 下载地址
     * @param savePath 保存文件路径
     * @param callback 回调
     * @return [0]是否下载成功 [1]任务是否被暂停(202)
     */
    public boolean[] downloadSafely(Activity videoContext, String taskId, String downloadUrl, String savePath, TaskCallback callback) {
        // Index 0 is set only after downloadWithCallback returns normally. Index 1 is set only for
        // a RuntimeException whose message contains "202". Every other failure returns both false.
        boolean[] ok = {false, false};
        try {
            if (!HttpUtil.isNetworkAvailable(videoContext)) {
                return ok;
            }
            String partFile;
            // A separate working path is used only when ToolsUtil.getFileName yields a value. Otherwise the
            // download writes straight to savePath and the step after it is skipped.
            if (ToolsUtil.getFileName(savePath) != null) {
                // The file name gets a "temp" prefix in the same folder. For example, /a/b/v.mp4
                // becomes /a/b/tempv.mp4. String.replace changes every occurrence of the name in
                // the path.
                partFile = savePath.replace(ToolsUtil.getFileName(savePath), "temp" + ToolsUtil.getFileName(savePath));
            } else {
                partFile = savePath;
            }
            File saveFile2 = new File(partFile);
            // With no working file, a stored offset would point into a file that the probe
            // recreates empty. Clearing the task and record makes the download start at 0.
            if (!saveFile2.exists()) {
                this.tasks.remove(taskId);
                this.progressStore.deleteRecord(taskId);
            }
            downloadWithCallback(videoContext, taskId, downloadUrl, partFile, callback);
            ok[0] = true;
            // savePath receives the file only after the whole transfer succeeded. The working copy
            // is then deleted.
            if (ok[0] && !partFile.equals(savePath)) {
                ToolsUtil.copyFile(partFile, savePath);
                File saveFile = new File(partFile);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
            }
        } catch (IOException e) {
            String msg ="文件异常，下载暂停"+ downloadUrl;
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            } catch (Exception e2) {
            }
        } catch (RuntimeException e3) {
            String msg = e3.getMessage() + downloadUrl;
            try {
                int code102 = ResultCodes.CODE_10;
                int code112 = ResultCodes.CODE_11;
            } catch (Exception e4) {
            }
            if (e3.getMessage().indexOf("202") >= 0) {
                ok[1] = true;
            }
        } catch (Exception e5) {
            String msg = "程序异常，下载停止"+downloadUrl;
            try {
                int code103 = ResultCodes.CODE_10;
                int code113 = ResultCodes.CODE_11;
            } catch (Exception e6) {
            }
        }
        return ok;
    }

    /**
     * 下载文件。
     *
     * @param context     上下文
     * @param urlstr      文件路径
     * @param path        保存路径
     * @param filename    文件名
     * @param listener    监听器
     * @param mReusmeFlag 是否断点续传
     */
    public void download(Context context, String urlstr, String path, String filename,
                         DownloadListener listener, boolean mReusmeFlag) {
        try {
            String savePath;
            // An empty or null path falls back to the shared default folder. The folder is created
            // before the file object is built in it.
            if (TextUtils.isEmpty(path)) {
                savePath = FileDownloader.getDefaultDir();
            } else {
                savePath=path;

            }
            File dirFile = new File(savePath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File saveFile = new File(dirFile, filename);
            startDownload(context, urlstr, saveFile, listener, mReusmeFlag);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * 开始下载。
     *
     * @param context  上下文
     * @param urlstr    文件路径
     * @param saveFile 保存文件名
     * @param listener 监听器
     * @param isResume 是否续传
     */
    public final void startDownload(Context context, String urlstr, File saveFile, DownloadListener listener, boolean isResume) {
        // The first call for a URL registers a holder before submitting the task, so a later call
        // sees it. A later call only swaps in the new listener, clears the cancelled flag when
        // resuming, and sends onFinish if the stored record shows completion.
        if (this.tasks.get(urlstr) == null) {
            this.tasks.put(urlstr, new ListenerHolder(listener, false));
            String msg ="开始下载文件:" + urlstr;
            int code = ResultCodes.CODE_10;
            int code2 = ResultCodes.CODE_11;
            DisplayUtil.getExecutor().execute(new DownloadTask(this, context, urlstr, saveFile, isResume));
            return;
        }
        try {
            if (this.tasks.get(urlstr) != null) {
                this.tasks.get(urlstr).listener = listener;
            }
            if (isResume) {
                this.tasks.get(urlstr).cancelled = false;
            }
            int[] ps = this.progressStore.queryProgress(urlstr);
            // Completion here means the stored offset equals a positive stored total. The saved
            // file is not checked.
            if (ps[0] == ps[1] && ps[0] > 0 && listener != null) {
                listener.onFinish();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
