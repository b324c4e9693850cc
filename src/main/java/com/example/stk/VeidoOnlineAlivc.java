/*
 * Full-screen landscape video screen. The window is made translucent and full screen, kept awake,
 * and locked to sensor landscape before a VideoPlayerController is created and its rootView is
 * added to fill root_view. A window-attach listener is registered on that view. onDestroy closes
 * the video, detaches the view and clears the player, and turning the device to portrait finishes
 * the activity.
 */
package com.example.stk;

import app.listener.VeidoEmptyCallback;
import app.listener.VeidoWindowAttachListener;
import app.player.VideoPlayerController;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.shengcai.kqyx.R;

public class VeidoOnlineAlivc extends BasePermissionActivity {

    public Activity activity34;
    /**
     * 视频播放器
     */
    public VideoPlayerController player;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity34 = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.vedioonline_alivc);
        // The player receives this activity and a VeidoEmptyCallback bound to it.
        player = new VideoPlayerController(activity34,
                new VeidoEmptyCallback(this));
        RelativeLayout rootView = (RelativeLayout)
                findViewById(R.id.root_view);
        rootView.addView(player.rootView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        player.rootView.getViewTreeObserver()
                .addOnWindowAttachListener(new VeidoWindowAttachListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps a repeated call from touching a cleared player, and any exception
        // while closing or removing the view is printed rather than rethrown.
        try {
            if (player != null) {
                player.closeVideo();
                RelativeLayout rootView = (RelativeLayout)
                        findViewById(R.id.root_view);
                rootView.removeView(player.rootView);
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        switch (configuration.orientation) {
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; landscape and other values
            // leave the screen open.
            case 1:
                this.finish();
                break;
        }
    }

    public static Activity getHostActivity(VeidoOnlineAlivc alivc) {
        return alivc.activity34;
    }

    public static VideoPlayerController getPlayer(VeidoOnlineAlivc alivc) {
        return alivc.player;
    }
}
