/*
 * Base activity that sets up a shared top bar and restarts the app from LoadingActivity when it is
 * recreated from saved state. It also keeps lists of content observers and broadcast receivers so
 * that onDestroy can unregister them. registerObservers stores the listener and starts a new
 * observer list. addObservers, unregisterObservers and indexOfObserver then work on that list by
 * key, and addObservers needs it to exist already. Subclasses call setTopBar once their layout,
 * which holds R.id.top_view, is set, and they override the initView and initData hooks that it
 * calls last.
 */
package com.example.stk;

import app.listener.PermissionCloseClickListener;
import app.reader.ui.PrefsStore;
import app.reader.ui.OnEventListener;
import app.reader.ui.SettingObserver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.util.MyContentProvider;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

public class BasePermissionActivity extends Activity{
    public View topView;
    /**
     * Set to this in onCreate and used for the content resolver and receiver calls, so it is null
     * before onCreate runs.
     */
    public Activity activity;
    /**
     * Every SettingObserver built by registerObservers or addObservers gets this listener.
     */
    public OnEventListener listener;
    /**
     * Observers matched by their key field; the list is null until registerObservers runs and is
     * null again after onDestroy.
     */
    public ArrayList<SettingObserver> observers;
    public ArrayList<BroadcastReceiver> receivers;
    /**
     * Each side is chosen by the runtime type of its argument: a Boolean shows an icon, a String
     * shows a text label, and null or any other type leaves it hidden. For example,
     * setTopBar(true, "Title", "Save", false) shows the back icon, the title and the right-hand
     * text "Save".
     */
    public void setTopBar(Object background,
                             String leftTitle, Object rightTitle,
                             boolean showBottom) {
        // Any exception, such as a layout with no top_view, is printed and skips the remaining
        // steps, initView and initData included.
        try {
            topView = findViewById(R.id.top_view);
            if (background != null && background instanceof Boolean) {
                ImageView back = (ImageView) topView.findViewById(R.id.iv_top_left);
                back.setVisibility(View.VISIBLE);
                back.setOnClickListener(new PermissionCloseClickListener(this));
            }
            if (background != null && background instanceof String) {
                TextView tv_close = (TextView) topView.findViewById(R.id.top_left_tv);
                tv_close.setVisibility(View.VISIBLE);
                tv_close.setText((String) background);
                tv_close.setOnClickListener(new PermissionCloseClickListener(this));
            }

            // A null or empty leftTitle keeps the title text from the layout.
            if (leftTitle != null && !TextUtils.isEmpty(leftTitle)) {
                TextView leftTextView = (TextView) topView.findViewById(R.id.top_title);
                leftTextView.setText(leftTitle);
            }
            //右侧图标
            if (rightTitle != null && rightTitle instanceof Boolean) {
                ImageView rightImageView = (ImageView) topView.findViewById(R.id.iv_top_right);
                rightImageView.setVisibility(View.VISIBLE);
            }
            //右侧文本
            if (rightTitle != null && rightTitle instanceof String) {
                TextView rightTextView = (TextView) topView.findViewById(R.id.tv_top_right);
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText((String) rightTitle);
            }
            if (showBottom) {
                View bottomView = topView.findViewById(R.id.bottomView);
                bottomView.setVisibility(View.VISIBLE);
            }
            // The hooks run after the bar is configured, so subclass code sees the finished bar.
            initView();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Each key is looked up again against the current list, so removing by index cannot shift a
     * later match. Unknown keys are skipped.
     */
    public void unregisterObservers(String... keys) {
        for (int i = 0; i < keys.length; i++) {
            int index = indexOfObserver(observers, keys[i]);
            if (index >= 0) {
                SettingObserver observer = observers.get(index);
                try {
                    if (activity != null && observer != null) {
                        activity.getContentResolver().unregisterContentObserver(observer);
                        observers.remove(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ToolsUtil.setStatusBarColorWithLuminance(getWindow(), Color.WHITE);
        // Restored after the process was killed: restart from the loading screen
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, LoadingActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the current task, including this restored
            // activity, so LoadingActivity becomes the only activity left.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Zero for both animations makes the switch happen without a visible transition.
            this.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each unregister call has its own try, so one failure does not stop the others. Nulling
        // the list afterwards makes indexOfObserver return -1.
        if (observers != null) {
            for (SettingObserver observer : observers) {
                try {
                    if (activity != null && observer != null) {
                        activity.getContentResolver().unregisterContentObserver(observer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            observers = null;
        }
        if (receivers != null) {
            for (BroadcastReceiver receiver : receivers) {
                try {
                    // Receivers were registered on this same activity by registerReceiverOnce, so
                    // they are unregistered on it here.
                    activity.unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            receivers = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The background task starts only when the stored value for "isFirstOpen" is non-empty.
        if (!TextUtils.isEmpty(PrefsStore.getLocalJson(activity, "isFirstOpen"))){
            ToolsUtil.startBackgroundTask(this);
        }
    }

    /**
     * Replaces the observer list and registers one observer per key on
     * MyContentProvider.buildUri(key), with descendant URIs included. Each Handler is bound to the
     * calling thread's Looper.
     */
    public void registerObservers(OnEventListener listener, String... keys) {
        this.listener = listener;
        observers = new ArrayList<SettingObserver>();
        for (int i = 0; i < keys.length; i++) {
            SettingObserver observer = new SettingObserver(keys[i], this.listener, new Handler());
            activity.getContentResolver().registerContentObserver(MyContentProvider.buildUri(keys[i]), true, observer);
            observers.add(observer);
        }
    }

    /**
     * Keys that already have an observer are skipped, so the same key is never registered twice.
     */
    public void addObservers(String... keys) {
        for (int i = 0; i < keys.length; i++) {
            if (indexOfObserver(observers, keys[i]) < 0) {
                SettingObserver observer = new SettingObserver(keys[i], listener, new Handler());
                activity.getContentResolver().registerContentObserver(MyContentProvider.buildUri(keys[i]), true, observer);
                observers.add(observer);
            }
        }
    }

    /**
     * Returns the first index whose key equals the given key, or -1 for a null or empty list or
     * when no key matches.
     */
    public final int indexOfObserver(ArrayList<SettingObserver> observers, String key) {
        int index = -1;
        if (observers == null || observers.size() == 0) {
            return index;
        }
        for (int i = 0; i < observers.size(); i++) {
            SettingObserver observer = this.observers.get(i);
            if (observer.key.equals(key)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * contains uses equals, so the same receiver is added and registered only once, and the list
     * lets onDestroy unregister it.
     */
    public void registerReceiverOnce(BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (receivers == null) {
            receivers = new ArrayList<BroadcastReceiver>();
        }
        if (receivers.contains(receiver)) {
            return;
        }
        receivers.add(receiver);
        registerReceiver(receiver, intentFilter);
    }
}
