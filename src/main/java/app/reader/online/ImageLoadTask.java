/*
 * Background step that downloads each image named by the keys of a map for one chapter and hands
 * each local path to the UI thread. If that download yields an empty path, the book URL plus the
 * key is tried once. Afterwards it bumps lastReadPage on the chapter's BookInfo. While that count
 * stays below 3, it waits half a second and posts DeferredItemTask to redraw video posters.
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

public class ImageLoadTask implements TaskStep {
    public final ChapterPageListener owner;
    /**
     * Only the keys are read; each is either a relative image path or a full URL.
     */
    public final HashMap urls;
    /**
     * Position of the chapter in the reader, used both to find its BookInfo and its cached item.
     */
    public final int chapterIndex;

    public ImageLoadTask(ChapterPageListener pageListener, HashMap imageUrls, int index) {
        this.owner = pageListener;
        this.urls = imageUrls;
        this.chapterIndex = index;
    }

    /**
     * 下载章节中的图片，完成后在主线程更新
     */
    @Override
    public void execute() {
        Iterator iterator = urls.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String url = key;
            // Keys that already contain a scheme are used as is; any other key gets the fixed
            // image host prefix.
            if (key.indexOf("http://") < 0 && key.indexOf("https://") < 0) {
                url = TextUtils2.concatTwo("http://img.example/images/", key);
            }
            String localPath = ToolsUtil.downloadAndResizeImage(EpubReaderOnlineSubChapter.getActivity(owner.chapter), url, EpubReaderOnlineSubChapter.getBookId(owner.chapter), EpubReaderOnlineSubChapter.isAppMakerPlat(owner.chapter));

            // A null path skips the retry; only an empty path triggers one more download from the
            // book URL with the raw key appended.
            if (localPath != null && "".equals(localPath)) {
                TextUtils2.buildTwo(url, "地址不存在，换地址试试").append(EpubReaderOnlineSubChapter.getBookUrl(owner.chapter)).append(key).toString();
                try {
                    int code10 = ResultCodes.CODE_10;
                    int code11 = ResultCodes.CODE_11;
                } catch (Exception e) {

                }
                url = EpubReaderOnlineSubChapter.getBookUrl(owner.chapter) + key;
                localPath = ToolsUtil.downloadAndResizeImage(EpubReaderOnlineSubChapter.getActivity(owner.chapter), url, EpubReaderOnlineSubChapter.getBookId(owner.chapter), EpubReaderOnlineSubChapter.isAppMakerPlat(owner.chapter));
            }

            // Paths still null or empty after the retry are dropped; the rest go to
            // ItemAudioUpdater on the UI thread together with their key.
            if (!TextUtils.isEmpty(localPath)) {
                EpubReaderOnlineSubChapter.getActivity(owner.chapter).runOnUiThread(new ItemAudioUpdater(this, localPath, key));
            }
        }

        try {
            BookInfo info = EpubReaderOnlineSubChapter.getChapterByIndex(owner.chapter, this.chapterIndex);
            // The count grows on every run; with a start of 0, runs 1 and 2 sleep on this
            // background thread and post the redraw, and later runs do not. Any failure, such as
            // no chapter at the index, is printed.
            info.lastReadPage = info.lastReadPage + 1;
            if (info.lastReadPage < 3) {
                Thread.sleep(500L);
                EpubReaderOnlineSubChapter.getActivity(owner.chapter).runOnUiThread(new DeferredItemTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onProgress(int progress) {

    }
}
