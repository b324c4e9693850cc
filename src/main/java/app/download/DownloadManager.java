/*
 * Keeps the process-wide state of URL-keyed file downloads, along with plan-level entry points.
 * The tasks map pairs each URL with a ListenerHolder whose cancelled flag and listener
 * FileDownloadTask reads on a pool thread, while store persists downloaded and total byte counts
 * so a download can resume. startDownload registers a URL and submits the worker; pause only
 * raises the flag, cancel removes entry and record, and notifyProgress informs the listener and
 * saves the position. Plan operations broadcast to DownloadReceiver, check versions through
 * VersionCheckListener, reset plan state, or delete a cache on another thread.
 */
package app.download;

import app.common.Callback;
import app.common.DisplayUtil;
import app.exam.model.OffLineTikuBean;
import app.net.FormStringRequest;
import app.net.HttpUtil;
import app.reader.anim.TextUtils2;
import app.reader.ui.ApiConstants;
import app.reader.ui.DialogHelper;
import app.reader.ui.LoadingDialog;
import app.reader.ui.Md5Utils;
import app.reader.ui.PrefsStore;
import app.store.DownloadDbHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.volley.Request;
import com.example.stk.SCApplication;
import com.shengcai.kqyx.R;
import com.tools.donwload.DownLoadService;
import com.tools.donwload.DownloadReceiver;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 普通文件下载管理器，单例，管理所有下载任务，
 */
public class DownloadManager {

    /**
     * DownloadManager单例
     */
    public static DownloadManager instance;

    /**
     * 下载信息数据库管理器
     */
    public DownloadDb store;

    /**
     * Registered downloads keyed by URL; FileDownloadTask stops reading once the entry is gone or
     * its cancelled flag is set, and removes the entry itself when it ends.
     */
    public HashMap<String, ListenerHolder> tasks;
    /**
     * Plan details keyed by plan id; a first download of a plan's file writes the probed size into
     * this entry, so the entry has to be present by then.
     */
    public HashMap<String, OffLineTikuBean> plans;
    /**
     * Persists plan details; FileDownloadTask saves the updated plan through it after learning the
     * file size.
     */
    public DownloadDbHelper dbHelper;
    /**
     * 计划id对应的下载目录
     */
    public HashMap<String, String> paths;


    /**
     * 获取下载任务表
     * @return
     */
    public static HashMap getTasks(DownloadManager manager){
        // Returns the live map, not a copy, so callers read and change the same entries the
        // manager uses.
        return manager.tasks;
    }
    public static HashMap getPlans(DownloadManager manager){
        return manager.plans;
    }

    /**
     * 获取计划数据库
     * @return
     */
    public static DownloadDbHelper getDbHelper(DownloadManager manager){
        return manager.dbHelper;
    }

    /**
     * Creates the progress store and empty maps; normally reached through getInstance.
     */
    public DownloadManager(Context context) {
        store = new DownloadDb(context);
        tasks = new HashMap<>();
        plans = new HashMap<>();
        paths = new HashMap<>();
        dbHelper = DownloadDbHelper.getInstance(context);
    }

    public void pause(String path) {
        // Only raises the flag: the entry and its stored progress stay, and an unknown URL is
        // ignored. The read loop notices the flag before its next write.
        if(tasks.get(path)!=null) {
            tasks.get(path).cancelled = true;
        }
    }

    /**
     * Lazily creates the singleton; only the context from the first call reaches the constructor,
     * and later contexts are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * 取消下载并删除下载记录
     * @param url
     */
    public void cancel(String url) {
        // Removing the entry also stops a running read loop, which breaks when it finds no entry
        // for its URL; the stored progress for the URL is deleted as well.
        tasks.remove(url);
        store.deleteRecord(url);
    }

    /**
     * Builds a configured GET connection without connecting it; network I/O starts when the caller
     * asks for the response code or stream. downloadSize matters only when refuse is true. On a
     * setup failure the URL's listener gets onError, the entry is removed and null is returned.
     */
    public final HttpURLConnection openConnection3(String uri, int downloadSize, int totalSize,boolean refuse) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            // Five seconds to connect; the size probe in FileDownloadTask raises this to ten
            // seconds and adds a read timeout.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "");
            conn.setRequestProperty("Referer", uri);
            conn.setRequestProperty("Charset", "UTF-8");

            if(refuse) {
                // Resume request: with downloadSize 1048576 the header is "bytes=1048576-", asking
                // for everything from that byte to the end.
                conn.setRequestProperty("Range", "bytes=" + downloadSize + "-");
            }
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conn.setRequestProperty("Connection", "Keep-Alive");

            return conn;
        } catch (Exception e) {
            e.printStackTrace();
            if(tasks.get(uri).listener!=null) {
                tasks.get(uri).listener.onError(e);
                tasks.remove(uri);
            }
        }
        return null;
    }

    /**
     * Both bodies are empty, so trace and log calls have no effect.
     */
    public static void trace() {
    }
    public static void log(String message) {
    }

    /**
     * Gives the listener only the downloaded count; total is not used. The store is updated even
     * with no listener, which is what later lets queryProgress return the resume point.
     */
    public static void notifyProgress(DownloadManager source, String path, int intHasDownSize, int total){
        if (source.tasks.get(path)!=null&&source.tasks.get(path).listener!=null) source.tasks.get(path).listener.onProgress(intHasDownSize);
        source.store.updateProgress(path, intHasDownSize);
    }

    public static void logHeaders(HttpURLConnection conn,String uri){
        Map<String, String> headerMap = new LinkedHashMap<String, String>();
        // getHeaderField returns null past the last header, which ends the loop; the LinkedHashMap
        // keeps the server's order, and a repeated key keeps its last value.
        for(int i = 0 ;;i++){
            String mine = conn.getHeaderField(i);
            if (mine == null) break;
            headerMap.put(conn.getHeaderFieldKey(i), mine);
        }
        for(Map.Entry<String, String> map :headerMap.entrySet()){
            // A null key, as HttpURLConnection reports for the status line, adds no name.
            String x=uri+"------ ---" + (map.getKey() != null ? TextUtils2.appendTwo(new StringBuilder(), map.getKey(), "") : "");
            x=x+map.getValue();
            trace();

        }
    }

    /**
     * 驱动下载启动
     * @param activity
     * @param book
     */
    public void startPlanDownload(Activity activity, OffLineTikuBean book,boolean userTriggerRequire){
        // Network is checked only for user-triggered starts; background starts go ahead without
        // it.
        try
        {
            //如果是用户点击所触发的需要检验网络，否则不检查
            if(userTriggerRequire&&!HttpUtil.isNetworkAvailable(activity)){
                FormStringRequest.showNetworkError(activity);
                return;
            }
            // Missing external storage or less than 100 MB free only shows a message; the task is
            // still queued and broadcast.
            if((!ToolsUtil.isExternalStorageMounted()||ToolsUtil.getAvailableStorageMb()<100)&&userTriggerRequire) {
                DialogHelper.showMessage(activity, activity.getResources().getString(R.string.card_nomore));
            }
            // Queued before the broadcast goes out; the broadcast itself carries only the plan id
            // in the questionID extra.
            DownLoadService.addTask(book.questionID,book);

            Intent intent = new Intent();
            // From API 26 implicit broadcasts no longer reach manifest-declared receivers, so the
            // intent names DownloadReceiver explicitly.
            if (Build.VERSION.SDK_INT >= 26)
            {
                intent.setComponent(new ComponentName(activity, DownloadReceiver.class));
            }
            intent.setAction(DownloadActions.actionBegin);
            intent.putExtra("questionID", book.questionID);
            activity.sendBroadcast(intent);
        }
        catch (Exception xx)
        {
            xx.printStackTrace();
        }
    }
    /**
     * Returns the directory recorded for the plan id in paths; FileDownloadTask uses it as the
     * folder for the downloaded file.
     */
    public String getFilePath(String path){
        return TextUtils2.appendTwo(new StringBuilder(),paths.get(path),"");
    }

    //清除下载，清除时间戳等状态信息
    public void clearDownload(Activity activity, String questionID){
        // Resets both sync times to 0 and the state to "0", which also reopens
        // VersionCheckListener's trigger, since that listener skips plans in state "1".
        try{
            //清除时间戳
            PrefsStore.saveSyncTime(activity, questionID, 0);
            PrefsStore.saveSyncTimeFor(activity, questionID, 0);
            PrefsStore.saveTikuState(activity, questionID, "0");
            StoppableThread stoppableThread=DownLoadService.downloadThreads.get(questionID);

            // The thread is only asked to stop through its flag; it is then dropped from the
            // thread map and the queue whether or not it has stopped yet.
            if(stoppableThread!=null) {
                stoppableThread.stopped = true;
            }
            DownLoadService.downloadThreads.remove(questionID);
            DownLoadService.downloadQueue.remove(questionID);

            try {
                // The cache entry is cleared in its own try, so a failure here is logged
                // separately.
                ExamDatabase.databaseCache.put(questionID, null);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * 查询题库版本信息，服务器时间戳比本地新时触发更新
     *
     * @param activity
     * @param questionID 计划id
     */
    public void fetchVersion(Activity activity, String questionID)
    {
        try {
            // Returns silently unless both gates pass: auto-download is allowed and
            // startDownloadIfReady returns true for the plan.
            if(!ToolsUtil.isAutoDownloadAllowed(activity))
                return;
            if(!ToolsUtil.startDownloadIfReady(activity,questionID))
                return;

            //execute url
            Map<String, String> itemMap = new HashMap<>();
            itemMap.put("QuePlans", questionID);
            // The token is the MD5 hex of "GetVersions_" followed by the plan id; for id 42 that
            // is the hash of "GetVersions_42".
            String md5header = Md5Utils.md5Hex("GetVersions_" + questionID + "");
            itemMap.put("token", md5header);
            FormStringRequest.logParams(activity.getLocalClassName(), ApiConstants.tkVersionsUrl, itemMap, "" + questionID);

            // POSTed through the shared Volley queue; a success reaches VersionCheckListener, and
            // with a null error listener a failed request produces no callback here.
            SCApplication.requestQueue.add(new FormStringRequest(itemMap, Request.Method.POST, ApiConstants.tkVersionsUrl, new VersionCheckListener(this,questionID), null));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * 本地缓存清除，异步删除
     * @param activity
     */
    public void deleteLocalCache(Activity activity, String questionID, LoadingDialog loadingDialog){
        try{
            String _localCacheDir = DisplayUtil.getCachedPath(activity, questionID);
            // An absent directory means nothing to delete: the method returns without showing a
            // dialog or starting a thread.
            File cacheDir = new File(_localCacheDir);
            //已经删除
            if (!cacheDir.exists()) {
                return;
            }
            // A dialog that is given but not showing is replaced by one built with create and a
            // deleting message; a showing dialog, or null, is passed through unchanged.
            LoadingDialog loadingDialog2 = loadingDialog!=null&&!loadingDialog.isShowing()
                    ? loadingDialog.create(activity, "正在删除本地缓存...", true, null) : loadingDialog;
            // Deletion runs on a new thread; DeleteCacheTask dismisses the dialog back on the UI
            // thread when it completes.
            new Thread(new DeleteCacheTask(this,cacheDir, questionID, activity, loadingDialog2)).start();

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 启动下载，并将监听器注入map；任务已存在时只替换监听器
     *  @param context 上下文
     *
     * @param uri
     * @param fileName
     * @param listener
     */
    public void startDownload(Context context, String planId, String uri, String fileName, DownloadListener listener,boolean isInit) {
        // First request for a URL: the holder is registered with cancelled false before
        // submitting, so the worker finds its entry when it starts.
        if (tasks.get(uri) == null) {
            //保存添加到内存中去
            ListenerHolder listenerHolder = new ListenerHolder(listener, false);
            tasks.put(uri, listenerHolder);

            if(DisplayUtil.taskPool==null){
                // The shared pool is created lazily on the first download.
                DisplayUtil.taskPool = new Callback(0, 1);
            }
            DisplayUtil.taskPool.execute(new FileDownloadTask(this,context,planId,fileName,uri,isInit));
        }
        else{
            // URL already registered: only the listener is replaced, and no second worker is
            // submitted.
            if(tasks.get(uri)!=null) {
                tasks.get(uri).listener = listener;
            }
            try {
                // queryProgress returns {downloaded, total}; with {5000, 5000} the new listener
                // gets onFinish at once, while {0, 0} or {3000, 5000} produce no callback.
                int[] downloadTotalInfo = this.store.queryProgress(uri);
                if (downloadTotalInfo[0] == downloadTotalInfo[1] && downloadTotalInfo[0] > 0&&tasks.get(uri).listener!=null) {
                    tasks.get(uri).listener.onFinish();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
    }

}
