package app.reader.ui;

/**
 * Closes host's callback dialog once the book cache is deleted. If callback is null, it does
 * nothing.
 */
public class UiRunnable implements Runnable {
  public final CacheClearTask host;

  public UiRunnable(CacheClearTask host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (host.callback != null) {
      host.callback.dismiss();
    }
  }
}
