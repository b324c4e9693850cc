/*
 * Runnable that starts the VeidoOnlineAlivc activity for result from the controller's activity,
 * with request code 25, the given path and fixed extras.
 */
package app.player;

import app.reader.ui.ApiConstants;

import android.content.Intent;

import com.example.stk.VeidoOnlineAlivc;

public class StartAliyunActivityRunnable implements Runnable {

    public StartAliyunActivityRunnable(VideoPlayerController outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    public final VideoPlayerController outer;

    public final String path;


    public void run() {
        Intent my_intent = new Intent();
        my_intent.setClass(VideoPlayerController.getActivity(outer), VeidoOnlineAlivc.class);
        my_intent.putExtra("isbuy", true);
        my_intent.putExtra("path", path);
        my_intent.putExtra("type", "1");
        my_intent.putExtra("startPoint", 0);
        // isEnded is true when the path does not contain ApiConstants.rtmpHost and false when it
        // does.
        my_intent.putExtra("isEnded", path.indexOf(ApiConstants.rtmpHost + "") < 0);
        VideoPlayerController.getActivity(outer).startActivityForResult(my_intent, 25);
    }
}
