/*
 * Processes a version-check reply for the background service. It reads the latest version, the
 * lowest allowed version, the APK URL and the release notes. If the installed version is older, it
 * saves them to preferences and, on Wi-Fi, starts downloading the APK into the cache directory
 * unless the stored download state is "1". Old download tasks are cleared first when no cached APK
 * exists or when the version differs from the one last stored. An up-to-date app resets the
 * download state to "0". Parse and download errors are printed and swallowed.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.GPSService;
import com.tools.util.ToolsUtil;

import app.download.FileDownloader;
import app.net.HttpUtil;
import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import app.reader.ui.ResultCodes;

import java.io.File;

import org.json.JSONObject;

public class GpsVersionListener implements Response.Listener {
    public final GPSService service;

    public GpsVersionListener(GPSService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Object response2) {
        String response = (String) response2;
        try {
            String replaceBlank = JsonParser.removeBom(response);
            JSONObject jsonObject = new JSONObject(replaceBlank);
            String Status = jsonObject.getString("Status");
            // Only a Status of exactly "1" continues; any other value returns without touching
            // preferences.
            if (Status == null || !"1".equals(Status)) {
                return;
            }
            JSONObject Data = jsonObject.getJSONObject("Data");
            String Version = Data.getString("Version");
            // Dots are removed to form a number, so "2.3.1" becomes 231; it is used only in the
            // file name below, while the newer-version test compares the strings. A non-numeric
            // version throws NumberFormatException, which the outer catch absorbs, so nothing is
            // saved.
            int newVersionNumber = Integer.parseInt(Version.replace(".", ""));
            String allowVersion = Data.getString("LowestVersion");
            int allowVersionNumber = Integer.parseInt(allowVersion.replace(".", ""));
            String downUrl = Data.getString("ApkUrl");
            // Example: with Version "2.3.1", a URL ending in stk.apk now ends in
            // stk_kqyx_v231.apk; a URL without stk.apk is kept as it is.
            downUrl = downUrl.replace("stk.apk", "stk_kqyx_v" + newVersionNumber + ".apk");
            String Memo = Data.getString("Memo");
            // Pipe characters in the notes are stored as newlines.
            Memo = Memo.replace("|", "\n");
            //有新版本
            if (UpdateResponseListener.compareVersions(ToolsUtil.getAppVersionName(service.context), Version) < 0) {
                //无安装包缓存，则清除下载任务，将下载状态置为0
                if (!new File(FileDownloader.getCacheFileDir(service.context) + "lfina.apk").exists()) {
                    // The transfer is paused before its task is cleared, and the state returns to
                    // "0" so the Wi-Fi branch below will start a new download.
                    FileDownloader.getInstance(service.context).pause(downUrl);
                    FileDownloader.getInstance(service.context).clearTask(downUrl);
                    PrefsStore.saveDownloadState(service.context, "0");
                }
                //若版本号改变，则清除下载任务，将下载状态置为0
                if (false == PrefsStore.getNewVersion(service.context).equals(Version)) {
                    FileDownloader.getInstance(service.context).pause(downUrl);
                    FileDownloader.getInstance(service.context).clearTask(downUrl);
                    PrefsStore.saveDownloadState(service.context, "0");
                }
                // Saved only after both checks, because the second check reads the previous value.
                PrefsStore.saveNewVersion(service.context, Version);
                PrefsStore.saveDownUrl(service.context, downUrl);
                PrefsStore.saveUpdateInfo(service.context, Memo);
                PrefsStore.saveAllowVersion(service.context, allowVersion);

                // Downloads start automatically only on Wi-Fi; otherwise only the preferences are
                // updated.
                if (HttpUtil.isWifi(service.context)) {
                    String stateText = "下载状态" + PrefsStore.getDownloadState(service.context);
                    try {
                        int code10 = ResultCodes.CODE_10;
                        int code14 = ResultCodes.CODE_14;
                    } catch (Exception e) {

                    }
                    // Any state other than "1", including the "0" set above, starts a download;
                    // "1" skips it.
                    if (false == PrefsStore.getDownloadState(service.context).equals("1")) {
                        final FileDownloader instance = FileDownloader.getInstance(service.context);
                        GPSService.setStatus(service, 0);
                        try {
                            int code10 = ResultCodes.CODE_10;
                            int code14 = ResultCodes.CODE_14;
                        } catch (Exception e) {

                        }
                        // The file is named lfina.apk in the cache directory, the same path the
                        // existence check above looks for; ApkDownloadCallback receives this
                        // listener, the downloader and the URL.
                        instance.download(service.context, downUrl, FileDownloader.getCacheFileDir(service.context), "lfina.apk",
                                new ApkDownloadCallback(this, instance, downUrl), true);
                    }
                }
            } else {
                // No newer version, so the download state goes back to "0" and a later release is
                // handled as a fresh download.
                PrefsStore.saveDownloadState(service.context, "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
