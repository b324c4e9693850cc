/*
 * Per-URL pause flag and progress, with scale starting at 1.0.
 */
package app.download;

public class TaskInfo {
    public boolean paused;
    public int progress;
    public float scale = 1.0f;
    public String url;

    public TaskInfo(String url) {
        this.url = url;
    }
}
