/*
 * Starts playback once the video screen's window is attached. It reads the "path" extra, looks up
 * the saved progress for that path, and plays from there in fullscreen mode 1. The player is then
 * sized to the full screen. Nothing happens when the player is not set.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.ViewTreeObserver;

import com.example.stk.VeidoOnlineAlivc;
import com.tools.util.ToolsUtil;

import app.reader.ui.PrefsStore;

public class VeidoWindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
    public final VeidoOnlineAlivc activity;

    public VeidoWindowAttachListener(VeidoOnlineAlivc veidoOnlineAlivc) {
        this.activity = veidoOnlineAlivc;
    }

    @Override
    public void onWindowAttached() {
        Intent intent = activity.getIntent();
        intent.getStringExtra("name");
        String path = intent.getStringExtra("path");
        // Progress is keyed by path, so each video resumes from its own saved position.
        int position = PrefsStore.getVideoProgress(VeidoOnlineAlivc.getHostActivity(activity), path);
        if (VeidoOnlineAlivc.getPlayer(activity) != null) {
            VeidoOnlineAlivc.getPlayer(activity).setFullscreenMode(1);
            VeidoOnlineAlivc.getPlayer(activity).playFromPosition(path, position);
            int[] size = ToolsUtil.getScreenSize((Context) VeidoOnlineAlivc.getHostActivity(activity));
            // The bounds are (0, 0, width, height) taken from getScreenSize, where index 0 is used
            // as the width and index 1 as the height.
            VeidoOnlineAlivc.getPlayer(activity).updateLayoutBounds(0, 0, size[0], size[1]);
        }
    }

    @Override
    public void onWindowDetached() {
    }
}
