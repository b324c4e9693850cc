/*
 * Runnable that dismisses the host DownloadCleanupTask's callback dialog, and does nothing when
 * that callback is null.
 */
package app.reader.ui;

public class DialogDismisser implements Runnable {
  public final DownloadCleanupTask host;

  public DialogDismisser(DownloadCleanupTask host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (host.callback != null) {
      host.callback.dismiss();
    }
  }
}
