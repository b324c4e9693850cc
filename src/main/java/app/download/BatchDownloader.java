/*
 * Deletes the cached video files for a list of beans on the thread that runs it, passing each bean
 * with a non-empty id to VideoCache.deleteVideo in list order.
 */
package app.download;

import android.app.Activity;
import android.text.TextUtils;

import com.tools.bean.VideoBean;

import java.util.ArrayList;
import java.util.Iterator;

public class BatchDownloader implements Runnable {
    public final Activity activity;
    public final VideoCache cache;
    public final ArrayList<VideoBean> videos;

    public BatchDownloader(VideoCache videoCache, ArrayList<VideoBean> arrayList, Activity activity2) {
        this.cache = videoCache;
        this.videos = arrayList;
        this.activity = activity2;
    }

    @Override
    public void run() {
        try {
            Iterator<VideoBean> it = this.videos.iterator();
            while (it.hasNext()) {
                VideoBean videoBean = it.next();
                // Beans without an id are skipped, since the file to delete is named after the id.
                if (!TextUtils.isEmpty(videoBean.getId())) {
                    this.cache.deleteVideo(this.activity, videoBean);
                }
            }
        } catch (Exception e) {
            // An exception thrown while iterating stops the remaining deletions and is only
            // logged.
            e.printStackTrace();
        }
    }
}
