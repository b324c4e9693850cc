/*
 * Pairs a DownloadTask2 with a string key as a FileDownloader.TaskCallback; it defines no methods.
 */
package app.download;

public class TaskRef implements FileDownloader.TaskCallback {
    public final DownloadTask2 owner;
    public final String key;

    public TaskRef(DownloadTask2 owner, String str) {
        this.owner = owner;
        this.key = str;
    }

}
