/*
 * Downloads a fixed set of reader resources into the app cache directory. Image resources go into
 * an "images" subfolder, while stylesheets and the province/city XML go directly into the cache
 * root. It then fetches a JSON resource list and downloads each address in its "images" array into
 * the same subfolder. Nothing happens when the cache directory path is empty. An exception stops
 * the remaining downloads and is only printed, so files fetched earlier stay in place.
 */
package app.reader.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.tools.util.ToolsUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.DisplayUtil;
import app.common.TaskStep;
import app.download.FileDownloader;
import app.net.HttpUtil;
import app.net.JsonParser;

/**
 * <li><b>图片下载任务</b>：
 *     下载背景图片、样式表等资源
 */
public final class ImageDownloadAction implements TaskStep {
    public final Activity activity;
    public ImageDownloadAction(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void execute() {
        String cacheDir = DisplayUtil.getAppCacheDir(activity);
        if (TextUtils.isEmpty(cacheDir)) {
            try {
                int code10 = ResultCodes.CODE_10;
                int code11 = ResultCodes.CODE_11;
            } catch (Exception ex) {
            }
            return;
        }
        // Every image download below targets this subfolder. Stylesheet and XML downloads pass
        // cacheDir itself.
        File outDir = new File(cacheDir, "images");
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        try {
            FileDownloader downloader = FileDownloader.getInstance(activity);
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.bodyBgUrl, outDir.getAbsolutePath());
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.endBgLUrl, outDir.getAbsolutePath());
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.endBgRUrl, outDir.getAbsolutePath());
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.stylesheetUrl, cacheDir);
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.mArtCssUrl, cacheDir);
            // 下载图片
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.tkBgUrl, outDir.getAbsolutePath());
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.mobileBgUrl, outDir.getAbsolutePath());
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.tkExerciseCssUrl, cacheDir);
            ToolsUtil.downloadFile(activity, downloader, ApiConstants.provinceCityXmlUrl, cacheDir);
            // 下载图片列表
            String json = HttpUtil.httpGetString(activity, ApiConstants.ebookReaderResourceUrl);
            if (!TextUtils.isEmpty(json)) {
                // The byte-order mark is stripped first so that the text handed to JSONObject
                // starts with the JSON value itself.
                json = JsonParser.removeBom(json);
                JSONObject root = new JSONObject(json);
                // getJSONArray throws when "images" is missing or is not an array, which ends the
                // task through the catch below without downloading any listed image.
                JSONArray images = root.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    String url = images.getString(i);
                    ToolsUtil.downloadFile(activity, downloader, url, outDir.getAbsolutePath());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onProgress(int progress) {
    }
}
