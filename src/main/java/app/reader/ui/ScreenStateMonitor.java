/*
 * Turns system screen broadcasts into ScreenListener calls. The inner receiver maps the SCREEN_ON,
 * SCREEN_OFF and USER_PRESENT actions to onScreenOn, onScreenOff and onUserPresent.
 * registerListener stores the listener, registers the receiver only for a BasePermissionActivity
 * context, and then reports the current screen state right away. The listener must be set before
 * any broadcast arrives, because onReceive does not check it for null.
 */
package app.reader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.example.stk.BasePermissionActivity;

public class ScreenStateMonitor {
  public Context context;
  public ScreenReceiver receiver;
  public ScreenListener screenListener;

  public interface ScreenListener {
    void onScreenOn();

    void onScreenOff();

    void onUserPresent();
  }

  private class ScreenReceiver extends BroadcastReceiver {
    public String action = null;

    @Override
    public void onReceive(Context context, Intent intent) {
      action = intent.getAction();
      if ("android.intent.action.SCREEN_ON".equals(action)) {
        screenListener.onScreenOn();
      } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
        screenListener.onScreenOff();
      } else if ("android.intent.action.USER_PRESENT".equals(action)) {
        screenListener.onUserPresent();
      }
    }
  }

  public ScreenStateMonitor(Context context) {
    this.context = context;
    receiver = new ScreenReceiver();
  }

  public void registerListener(ScreenListener screenListener) {
    this.screenListener = screenListener;
    // Any other kind of context gets no receiver, so only the initial state report below happens.
    if (context instanceof BasePermissionActivity) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_SCREEN_ON);
      filter.addAction(Intent.ACTION_SCREEN_OFF);
      filter.addAction(Intent.ACTION_USER_PRESENT);//用户解锁屏幕的广播Action
      ((BasePermissionActivity) context).registerReceiverOnce(receiver, filter);
    }

    // Querying isScreenOn gives the caller the current state right away instead of waiting for the
    // next broadcast. A null listener is skipped here, unlike in onReceive.
    PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    if (mPowerManager.isScreenOn()) {
      if (this.screenListener != null) {
        this.screenListener.onScreenOn();
      }
    } else {
      if (this.screenListener != null) {
        this.screenListener.onScreenOff();
      }
    }

  }

}
