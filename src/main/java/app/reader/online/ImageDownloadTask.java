/*
 * Background TaskStep that downloads the images of a chapter and then schedules a limited number
 * of follow-up runs on the UI thread. For each key in imageUrls it builds a full URL, downloads
 * and resizes the image through ToolsUtil, and posts a FileUrlRunnable carrying the local path and
 * the original key. After the loop it increments pageCount on the BookInfo at index retryCount.
 * While that count stays below 3, it waits 500 ms and posts an ItemPlayRunnable.
 */
package app.reader.online;

import android.text.TextUtils;

import app.common.TaskStep;
import app.model.BookInfo;
import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;

import com.solbeno.view.EpubReaderOnlineSubChapter;
import com.tools.util.ToolsUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageDownloadTask implements TaskStep {

    public final ChapterPageListener listener;
    public final HashMap imageUrls;
    public final int retryCount;

    public ImageDownloadTask(ChapterPageListener listener, HashMap imageUrls, int retryCount) {
        this.listener = listener;
        this.imageUrls = imageUrls;
        this.retryCount = retryCount;
    }

    @Override
    public void execute() {
        Iterator iterator = this.imageUrls.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String urlKey = (String)entry.getKey();
            String fullImagePath;
            if (urlKey.indexOf("http://") >= 0 || urlKey.indexOf("https://") >= 0) {
                fullImagePath = urlKey;
            } else {
                fullImagePath = EpubReaderOnlineSubChapter.getBookUrl(this.listener.chapter) + urlKey;
            }

            String localImagePath = ToolsUtil.downloadAndResizeImage(EpubReaderOnlineSubChapter.getActivity(this.listener.chapter), fullImagePath, EpubReaderOnlineSubChapter.getBookId(this.listener.chapter), EpubReaderOnlineSubChapter.isAppMakerPlat(this.listener.chapter));
            // An empty or null local path means the download failed. The loop then passes a fixed
            // message and the full path to TextUtils2 and moves on to the next image.
            if (!TextUtils.isEmpty(localImagePath)) {
                EpubReaderOnlineSubChapter.getActivity(this.listener.chapter).runOnUiThread(new FileUrlRunnable(this, localImagePath, urlKey));
            } else {
                TextUtils2.concatDiscard("图片下载失败", fullImagePath);

                try {
                    int errorCode = ResultCodes.CODE_10;
                    int errorDetail = ResultCodes.CODE_11;
                } catch (Exception e) {
                }
            }
        }

        try {
            BookInfo chapterInfo = EpubReaderOnlineSubChapter.getChapterByIndex(this.listener.chapter, this.retryCount);
            chapterInfo.pageCount++;
            // If pageCount was 0, this call makes it 1 and schedules another run; once it reaches
            // 3, no more runs are posted. The sleep happens on whichever thread executes this
            // step, and any exception here is swallowed, so no run is posted in that case.
            if (chapterInfo.pageCount < 3) {
                Thread.sleep(500);
                EpubReaderOnlineSubChapter.getActivity(this.listener.chapter).runOnUiThread(new ItemPlayRunnable(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
