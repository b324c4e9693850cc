/*
 * Keeps one app-wide queue of videos to download, along with the directory their .vsc files live
 * in. The videos map, kept in insertion order, is the pending queue that DownloadTask2 consumes
 * from the front. currentEntry is non-null while that task handles an item, and addVideo and
 * queueVideos start a new task only when it is null. A connectivity receiver registered in the
 * constructor keeps networkType current. Its value is saved into savedNetworkType when a run
 * starts, so the task can stop if the connection gets worse. The remaining methods look up, delete
 * or report on files through FileDownloader.
 */
package app.download;

import app.common.DisplayUtil;
import app.net.HttpUtil;
import app.reader.ui.ResultCodes;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.example.stk.SCApplication;
import com.tools.bean.VideoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoCache {
    public static VideoCache instance;
    /**
     * Either <files dir>/videos or, when that cannot be created, a videos folder under
     * DisplayUtil's cache dir; every local path is <cacheDir>/<id>.vsc.
     */
    public File cacheDir;
    public Map.Entry<String, VideoBean> currentEntry;
    /**
     * Set by NetworkReceiver and addVideo: 0 no connection, 1 mobile, 2 Wi-Fi.
     */
    public int networkType;
    public NetworkReceiver networkReceiver;
    /**
     * Network type at the moment addVideo started the current run; DownloadTask2 stops the run
     * when networkType falls below it.
     */
    public int savedNetworkType;
    public StateListener listener;
    public LinkedHashMap<String, VideoBean> videos = new LinkedHashMap<>();
    public String userKey;

    public interface StateListener {
        void onProgress(String id, float pct);

        void onError(String id, String msg);
    }

    /**
     * Types 0 and 1 passed to getNetworkInfo are the platform's mobile and Wi-Fi types; Wi-Fi wins
     * when both are connected, and a failure leaves the previous value.
     */
    class NetworkReceiver extends BroadcastReceiver {
        public NetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = cm.getNetworkInfo(0);
                NetworkInfo wifiNetInfo = cm.getNetworkInfo(1);
                if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    networkType = 2;
                } else if (mobNetInfo == null || !mobNetInfo.isConnected()) {
                    networkType = 0;
                } else {
                    networkType = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created lazily from the application context, so the connectivity receiver is registered once
     * per instance.
     */
    public static VideoCache getInstance() {
        if (instance == null) {
            instance = new VideoCache(SCApplication.appContext);
        }
        return instance;
    }

    public static int getNetworkType(VideoCache cache) {
        return cache.networkType;
    }

    public static int getSavedNetworkType(VideoCache cache) {
        return cache.savedNetworkType;
    }

    public VideoCache(Context context) {
        boolean result;
        this.cacheDir = new File(context.getFilesDir(), "videos");
        // An existing folder is used as it is; only a newly made one gets a .nomedia file, which
        // keeps media scanners from indexing the videos.
        if (!cacheDir.exists()) {
            result = cacheDir.mkdirs();
            if (result) {
                try {
                    new File(cacheDir, ".nomedia").createNewFile();
                } catch (Exception e) {
                    try {
                        int first = ResultCodes.CODE_10;
                        int second = ResultCodes.CODE_11;
                    } catch (Exception e2) {
                    }
                }
            } else {
                try {
                    int first = ResultCodes.CODE_10;
                    int second = ResultCodes.CODE_11;
                } catch (Exception e) {
                }
                // Fallback used when mkdirs fails in the files dir.
                this.cacheDir = new File(DisplayUtil.getCacheDir(context, "rCc58RK3Wlg1WQUF", true), "videos");
                if (!this.cacheDir.exists()) {
                    cacheDir.mkdirs();
                    try {
                        new File(cacheDir, ".nomedia").createNewFile();
                    } catch (Exception e2) {
                        try {
                            int first = ResultCodes.CODE_10;
                            int second = ResultCodes.CODE_11;
                        } catch (Exception e3) {
                        }
                    }
                }
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.networkReceiver = new NetworkReceiver();
        context.registerReceiver(this.networkReceiver, filter);
    }

    /**
     * Empties the queue and clears currentEntry, which lets the next addVideo start a fresh task,
     * and cancels and drops any pending DisplayUtil callback.
     */
    public void resetState() {
        try {
            this.videos.clear();
            this.currentEntry = null;
            if (DisplayUtil.currentCallback != null) {
                DisplayUtil.currentCallback.cancel(false);
                DisplayUtil.currentCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key must not be null; a different user empties the queue, while the same key changes
     * nothing.
     */
    public void setUserKey(String key) {
        if (!key.equals(this.userKey)) {
            this.userKey = key;
            resetState();
        }
    }

    /**
     * Returns the path only when FileDownloader reports the file complete, so a partial download
     * or an empty key gives null.
     */
    public String getLocalPath(Activity activity, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String localpath = this.cacheDir.getAbsolutePath() + "/" + key + ".vsc";
        if (FileDownloader.getInstance(activity).isFileComplete(activity, key, localpath)) {
            return localpath;
        }
        return null;
    }

    /**
     * Deletes the .vsc file if it exists and drops FileDownloader's task for the id; errors are
     * only logged.
     */
    public void deleteVideo(Activity activity, VideoBean video) {
        try {
            File file = new File(this.cacheDir.getAbsolutePath() + "/" + video.getId() + ".vsc");
            if (file.exists()) {
                file.delete();
            }
            FileDownloader.getInstance(activity).clearTask(video.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An id that is already queued is not added twice, and a new task starts only when none is
     * handling an item; the network type is sampled and saved first, as the baseline the run is
     * checked against.
     */
    public void addVideo(Activity activity, VideoBean video) {
        if (!this.videos.containsKey(video.getId())) {
            this.videos.put(video.getId(), video);
        }
        if (this.currentEntry == null) {
            if (HttpUtil.isWifi(activity)) {
                this.networkType = 2;
            } else if (HttpUtil.isNetworkAvailable(activity)) {
                this.networkType = 1;
            } else {
                this.networkType = 0;
            }
            this.savedNetworkType = this.networkType;
            if (DisplayUtil.currentCallback != null) {
                DisplayUtil.currentCallback.cancel(false);
                DisplayUtil.currentCallback = null;
            }
            // The executor's hashCode serves as the task token, so every task on the same executor
            // gets the same value.
            int num = DisplayUtil.getExecutor().hashCode();
            DisplayUtil.getExecutor().execute(new DownloadTask2(this, num, activity));
        }
    }

    public void queueVideos(Activity activity, ArrayList<VideoBean> list) {
        for (int x = 0; x < list.size(); x++) {
            VideoBean video = list.get(x);
            // Skips ids that are empty, already queued or already complete on disk.
            if (!TextUtils.isEmpty(video.getId()) && !this.videos.containsKey(video.getId()) && TextUtils.isEmpty(getLocalPath(activity, video.getId()))) {
                this.videos.put(video.getId(), video);
            }
        }
        // When idle, hands the head of the queue to addVideo, which finds it already queued and
        // only starts the task.
        if (this.currentEntry == null) {
            ArrayList<Map.Entry<String, VideoBean>> vlist = new ArrayList<>(this.videos.entrySet());
            if (vlist.size() > 0) {
                addVideo(activity, vlist.get(0).getValue());
            }
        }
    }

    public void downloadInBackground(Activity activity, ArrayList<VideoBean> videos) {
        // Runs the deletions on a new thread, so file removal does not block the caller.
        new Thread(new BatchDownloader(this, videos, activity)).start();
    }

    /**
     * 0 means neither queued nor on disk, 1 queued (the item being downloaded stays in the map
     * until it finishes) and 2 complete locally; an exception yields 0.
     */
    public int getDownloadState(Activity activity, VideoBean video) {
        int state = 0;
        try {
            if (this.videos.containsKey(video.getId())) {
                state = 1;
            } else if (!TextUtils.isEmpty(getLocalPath(activity, video.getId()))) {
                state = 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public int getDownloadPercent(Activity activity, VideoBean video) {
        int percent = 0;
        try {
            int[] timeSize = FileDownloader.getInstance(activity).getProgress(video.getId());
            if (timeSize[1] <= 0) {
                return percent;
            }
            // Rounds the first progress value over the second up to a whole percent; for example,
            // 1 of 3 gives ceil(33.3) = 34, and a total of zero or less returns 0 above.
            return (int) Math.ceil((((double) timeSize[0]) * 100.0d) / ((double) timeSize[1]));
        } catch (Exception e) {
            e.printStackTrace();
            return percent;
        }
    }

    /**
     * Only takes the id out of the pending map; its file and any download already running for it
     * are left as they are.
     */
    public void removeVideo(Activity activity, VideoBean video) {
        try {
            if (this.videos.containsKey(video.getId())) {
                this.videos.remove(video.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
