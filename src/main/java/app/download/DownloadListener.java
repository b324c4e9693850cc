/*
 * Callbacks for one download's progress, completion and failure.
 */
package app.download;

public interface DownloadListener {
    void onError(Exception exc);

    void onFinish();

    void onProgress(int i);
}
