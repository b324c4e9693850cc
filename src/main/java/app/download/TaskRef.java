package app.download;

public class TaskRef implements DownloadTask2.TaskCallback {
    public final DownloadTaskOwner owner;
    public final String key;

    public TaskRef(DownloadTaskOwner downloadTaskOwner, String str) {
        this.owner = downloadTaskOwner;
        this.key = str;
    }

}
