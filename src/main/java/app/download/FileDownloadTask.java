/*
 * Downloads one URL into a file inside the plan's folder, resuming from the byte count saved in
 * the manager's store. It checks the network, reads the stored downloaded/total pair and stops
 * early when the file is already complete. Without a local file or a known total it first probes
 * the server for the length, saves it into the plan and preallocates the file. It then opens a
 * ranged request and writes 4096-byte chunks at the resume offset, saving progress per chunk and
 * stopping when the URL's entry is removed or flagged. Errors reach the entry's listener.
 */
package app.download;

import app.common.TaskStep;
import app.exam.model.OffLineTikuBean;
import app.net.HttpUtil;
import app.reader.ui.ResultCodes;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class FileDownloadTask implements TaskStep {
    /**
     * 下载状态管理器，统一管理所有下载任务状态
     */
    public final DownloadManager manager;

    /**
     * 上下文参数
     */
    public final Context context;
    /**
     * 计划id
     */
    public final String planId;
    /**
     * 下载保存的文件名
     */
    public final String fileName;
    /**
     * 下载源地址
     */
    public final String uri;
    /**
     * 为false时任务创建后即暂停
     */
    public final boolean isInit;

    /**
     * 构造函数
     *
     * @param downloadFileDownloadManager 下载管理器
     * @param context                     上下文
     * @param planId                      计划id
     * @param fileName                    文件名
     * @param uri                         源地址
     * @param init                        为false时任务创建后即暂停
     */
    public FileDownloadTask(DownloadManager downloadFileDownloadManager, Context context, String planId, String fileName, String uri, boolean init) {
        this.manager = downloadFileDownloadManager;
        this.context = context;
        this.planId = planId;
        this.fileName = fileName;
        this.uri = uri;
        this.isInit = init;
    }

    /**
     * Not used by the download; progress goes to listeners through DownloadManager.notifyProgress.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void execute(){
        boolean x=ResultCodes.CODE_10>ResultCodes.CODE_14;

        try {

            // Thrown failures end in the outer catch, which calls onError and removes the entry.
            if (!HttpUtil.isNetworkAvailable(this.context)) {
                throw new RuntimeException("no net");
            }

            // mkdirs also creates any missing parent folders of the plan directory.
            File downloadDirectoy = new File(manager.getFilePath(planId));
            if (!downloadDirectoy.exists()) {
                downloadDirectoy.mkdirs();
            }

            //download file
            File strLocalFile = new File(downloadDirectoy, this.fileName);

            //open download info database
            int[] strInfoArr = manager.store.queryProgress(uri);

            // The stored pair is {downloaded, total}. The downloaded count counts only if the file
            // still exists: a record of {3000, 8000} with a deleted file restarts from 0.
            int intDownLoadSize = strInfoArr[1];
            int intHadDownLoadSize = strLocalFile.exists() ? strInfoArr[0] : 0;

            //file already downloaded completely
            if(strLocalFile.exists() && intDownLoadSize>0 && intHadDownLoadSize==intDownLoadSize) {
                // Complete file, e.g. {8000, 8000}: only a progress callback is sent, not
                // onFinish, and this return bypasses the finally below, so the entry stays
                // registered.
                DownloadManager.notifyProgress(manager,uri,strInfoArr[0],strInfoArr[1]);
                return;
            }
            DownloadManager.log("获取已下载文件长度:"+strInfoArr[0]);

            // Starts as the stored total; replaced by the server's content length when probing.
            int intSavedFileSize = intDownLoadSize;
            //如果根本就没下载
            if(!strLocalFile.exists() || intSavedFileSize==0) {
                // Probe when the file is missing or the total was never recorded (0).
                try
                {
                    boolean x2=ResultCodes.CODE_10>ResultCodes.CODE_14;
                    // refuse false sends no Range header, so the response describes the whole
                    // file; only the status and length are read, and the body is closed at once.
                    HttpURLConnection connection = manager.openConnection3(uri, intHadDownLoadSize, intSavedFileSize, false);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    DownloadManager.logHeaders(connection,uri);
                    int stateCode = connection.getResponseCode();
                    intSavedFileSize = connection.getContentLength();
                    connection.getInputStream().close();
                    connection.disconnect();
                    // A non-200 status, or a size of 0 or less below, is raised only when the
                    // entry has a listener; the outer catch then reports it.
                    if(stateCode!=200) {
                        if(manager.tasks.get(uri).listener!=null) {
                            throw new RuntimeException("server no response:" + stateCode);
                        }
                    }
                    else
                    {
                        DownloadManager.log("获取文件大小:"+intSavedFileSize);

                        if (intSavedFileSize <= 0) {
                            if(manager.tasks.get(uri).listener!=null) {
                                throw new RuntimeException("Unkown file size:"+intSavedFileSize);
                            }
                        }

                        // The plan entry must exist here; the size is stored as a string and saved
                        // through the plan database.
                        manager.plans.get(planId).allProgress = "" + intSavedFileSize;
                        DownloadManager.getDbHelper(manager).updateAll((OffLineTikuBean) DownloadManager.getPlans(manager).get(planId));
                    }

                }
                catch (Exception ex)
                {
                    throw ex;
                }
                //write temp file
                RandomAccessFile randomAccessFile = new RandomAccessFile(strLocalFile, "rw");

                // Preallocating the full length lets later seeks to any resume offset land inside
                // the file; with no positive size the length is left as it is.
                if (intSavedFileSize > 0){
                    randomAccessFile.setLength(intSavedFileSize);
                }
                randomAccessFile.close();
            }

            // Records total then downloaded, the reverse of the order in which queryProgress
            // returns them.
            manager.store.insertRecord(uri, intSavedFileSize, intHadDownLoadSize);

            // isInit false flags the entry as cancelled, so the loop below breaks on its first
            // chunk before writing; otherwise a flag left from an earlier pause is cleared.
            if(!this.isInit) {
                manager.pause(uri);
            }
            else
            {
                if(manager.tasks.get(uri)!=null) {
                    manager.tasks.get(uri).cancelled =false;
                }
            }

            // Nothing is left to fetch when the counts are equal: onFinish is called, and the
            // return, which comes before the inner try, leaves the entry registered.
            if(intHadDownLoadSize<intSavedFileSize) {
                DownloadManager.log("下载正式开始:"+intHadDownLoadSize+"/"+intSavedFileSize);
            }
            else
            {
                DownloadManager.log(intHadDownLoadSize+"/"+intSavedFileSize);
                if(manager.tasks.get(uri).listener!=null) {
                    manager.tasks.get(uri).listener.onFinish();
                }
                return;
            }

            // 开始正式下载
            HttpURLConnection connection = null;
            RandomAccessFile randomAccessFile = null;
            try
            {
                // refuse true adds Range from the current offset so only the missing bytes are
                // sent.
                connection = manager.openConnection3(uri, intHadDownLoadSize, intSavedFileSize, true);
                InputStream inputStream = connection.getInputStream();
                byte[] data = new byte[4096];
                int dataSize = 0;
                DownloadManager.log("start download from position " + intHadDownLoadSize);
                DownloadManager.trace();
                // "rwd" writes each chunk's content to storage synchronously, keeping the file in
                // step with the progress saved after it.
                randomAccessFile = new RandomAccessFile(strLocalFile, "rwd");
                //move file point
                intHadDownLoadSize = FileDownloader.resumeOffset(connection, intHadDownLoadSize);
                // Seeking and counting start from the offset resumeOffset returns for this
                // response, not necessarily the stored count.
                randomAccessFile.seek(intHadDownLoadSize);

                // Loop to read the file, until there is no progress or no network
                while ((dataSize = inputStream.read(data, 0, 4096)) != -1) {
                    // Checked once per chunk: losing the network throws, while a removed entry
                    // (cancel) or a set flag (pause) ends the loop without an error.
                    if (!HttpUtil.isNetworkAvailable(this.context)) {
                        throw new RuntimeException("no net");
                    }
                    if (DownloadManager.getTasks(manager).get(uri) == null) {
                        break;
                    }

                    if(((ListenerHolder) DownloadManager.getTasks(manager).get(uri)).getCancelled()) {
                        break;
                    }
                    //write data in local
                    randomAccessFile.write(data, 0, dataSize);
                    // Progress is saved after every chunk; after a pause the next run resumes from
                    // this count.
                    intHadDownLoadSize += dataSize;
                    DownloadManager.notifyProgress(manager, uri, intHadDownLoadSize, intSavedFileSize);
                }
                // onFinish fires only when the count reaches the total exactly, e.g. 8000 of 8000;
                // a paused loop ends short and skips it.
                if (intHadDownLoadSize == intSavedFileSize &&((ListenerHolder) DownloadManager.getTasks(manager).get(uri)).getListener()!=null) {// download finish
                    ((ListenerHolder) DownloadManager.getTasks(manager).get(uri)).getListener().onFinish();
                }
                DownloadManager.log("download finish");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Reports the failure and unregisters the URL; the finally block still runs
                // afterwards.
                if(manager.tasks.get(uri).listener!=null) {
                    manager.tasks.get(uri).getListener().onError(e);
                    DownloadManager.getTasks(manager).remove(uri);
                }
            }
            finally
            {
                if(randomAccessFile!=null){
                    try
                    {
                        randomAccessFile.close();
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                }
                // Closing and disconnecting here covers normal, paused and failed runs; an
                // exception from disconnect is rethrown to the outer catch.
                if(connection!=null) {
                    try
                    {
                        try {
                            connection.getInputStream().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        connection.disconnect();
                    }
                    catch (Exception e2)
                    {
                        throw e2;
                    }
                }
                try
                {
                    // Always unregisters the URL at the end, so the next startDownload for it
                    // creates a new worker instead of only swapping the listener.
                    DownloadManager.getTasks(manager).remove(uri);
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Checks for null because an earlier handler may already have removed the entry.
            if(manager.tasks.get(uri)!=null&&manager.tasks.get(uri).listener!=null) {
                manager.tasks.get(uri).listener.onError(e);
                manager.tasks.remove(uri);
            }
        }
    }
}
