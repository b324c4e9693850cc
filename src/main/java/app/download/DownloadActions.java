/*
 * Action name strings; actionBegin and actionStart hold the same value.
 */
package app.download;

public class DownloadActions {
    public static String actionBegin = "com.lm.begin";
    public static String actionDownloadOk = "com.lm.download.ok";
    public static String actionProgress = "com.lm.progress";
    public static String actionStart = "com.lm.begin";
    public static String actionStopThread = "com.lm.stopthread";
    public static String actionUpdateBegin = "com.lm.update.begin";
}
