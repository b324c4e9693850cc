package app.ui.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.stk.EpubReaderOnlineSubChapterActivity;

import app.common.DisplayUtil;

/**
 * Registered by EpubReaderOnlineSubChapterActivity for TIME_TICK and BATTERY_CHANGED: keeps the
 * clock and the battery icon of the reader's info bar current.
 */
public class TimeTickReceiver extends BroadcastReceiver {
    public final EpubReaderOnlineSubChapterActivity activity;

    public TimeTickReceiver(EpubReaderOnlineSubChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            EpubReaderOnlineSubChapterActivity.getReaderView(activity)
                    .setSysTime(DisplayUtil.formatTime(System.currentTimeMillis(), "HH:mm"));
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            EpubReaderOnlineSubChapterActivity.getReaderView(activity).setBatteryLevel(level * 100 / scale);
        }
    }
}
