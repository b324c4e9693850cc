/*
 * Cancel-button handler for a download dialog. It dismisses the dialog, pauses the FileDownloader
 * task identified by key, and then calls onCancel on the ActionCallback only when one was given.
 * The callback therefore runs after the dialog is gone and the pause has been requested.
 */
package app.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import app.download.FileDownloader;

public final class DownloadCancelListener implements OnClickListener {

  public final Dialog dialog;
  public final Activity activity;
  public final String key;
  public final ActionCallback listener;

  public DownloadCancelListener(Dialog dialog, Activity activity, String key, ActionCallback listener) {
    this.dialog = dialog;
    this.activity = activity;
    this.key = key;
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    FileDownloader.getInstance(activity).pause(key);
    if (listener != null) {
      listener.onCancel();
    }
  }

}
