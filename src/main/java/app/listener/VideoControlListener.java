/*
 * Keeps media playback on the preview screen in step with the screen turning off and being
 * unlocked. When the screen turns off, the player's position is saved, playback pauses and the
 * player is marked for resuming. On unlock, playback resumes from that position if marked;
 * otherwise the activity is asked to show the current media again. The prepared flag carries this
 * state from onScreenOff to onUserPresent.
 */
package app.listener;

import android.view.View;

import com.example.stk.MediaPreviewActivity;

import app.reader.ui.ResultCodes;
import app.reader.ui.ScreenStateMonitor;

/**
 * 视频控制监听器，用于处理屏幕开关和用户活动事件
 */
public class VideoControlListener implements ScreenStateMonitor.ScreenListener {
    public final MediaPreviewActivity activity;

    public VideoControlListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        try {
            // 屏幕亮起时的处理
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void onScreenOff() {
        try {
            // 屏幕熄灭时的处理
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e) {
            // 忽略异常
        }

        try {
            if (MediaPreviewActivity.getMediaPlayer(activity) != null &&
                    MediaPreviewActivity.getMediaPlayer(activity).isPlaying()) {
                // 记录播放位置并暂停
                MediaPreviewActivity.setPlaybackPosition(activity,
                        MediaPreviewActivity.getMediaPlayer(activity).getCurrentPosition());
                MediaPreviewActivity.getMediaPlayer(activity).pause();
                // Here prepared is set to true as the resume marker, so the unlock handler
                // restarts playback instead of reloading the media.
                MediaPreviewActivity.setPrepared(activity, true);
                MediaPreviewActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
                MediaPreviewActivity.getPauseButton(activity).setVisibility(View.INVISIBLE);
            } else {
                // When nothing was playing, the flag is cleared, so unlocking reloads the media
                // through showMediaOf instead of resuming.
                MediaPreviewActivity.setPrepared(activity, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserPresent() {
        try {
            // 用户解锁屏幕后的处理
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e) {
            // 忽略异常
        }

        try {
            if (MediaPreviewActivity.getMediaPlayer(activity) != null &&
                    MediaPreviewActivity.isPrepared(activity)) {
                // 恢复播放状态
                MediaPreviewActivity.getMediaPlayer(activity).start();
                // Playback is started first, and the player is then moved back to the position
                // saved when the screen turned off.
                MediaPreviewActivity.getMediaPlayer(activity).seekTo(
                        MediaPreviewActivity.getPlaybackPosition(activity));
                MediaPreviewActivity.getPlayButton(activity).setVisibility(View.INVISIBLE);
                MediaPreviewActivity.getPauseButton(activity).setVisibility(View.VISIBLE);
            } else {
                // This branch also runs when the player is null.
                MediaPreviewActivity.showMediaOf(activity, activity.currentMedia);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
