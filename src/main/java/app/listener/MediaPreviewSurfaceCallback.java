/*
 * Ties the preview video player to the lifecycle of its surface. On creation it either resumes a
 * prepared player at the saved position or loads the current media. On destruction it saves the
 * position and pauses. The prepared flag, shared with the activity, carries that choice from one
 * callback to the next.
 */
package app.listener;

import android.view.SurfaceHolder;
import android.view.View;

import com.example.stk.MediaPreviewActivity;

/**
 * 预览时视频播放窗口支持
 */
public class MediaPreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final MediaPreviewActivity activity;
    public MediaPreviewSurfaceCallback(MediaPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
			MediaPreviewActivity.setSurfaceHolder(activity, holder);
			// The resume path needs an existing player marked prepared; otherwise the current
			// media is shown anew.
			if (MediaPreviewActivity.getMediaPlayer(activity) != null && MediaPreviewActivity.isPrepared(activity)) {
				MediaPreviewActivity.getMediaPlayer(activity).setDisplay(holder);
				MediaPreviewActivity.getMediaPlayer(activity).start();
				// Seeks after starting, to the position saved when the surface was last destroyed.
				MediaPreviewActivity.getMediaPlayer(activity).seekTo(MediaPreviewActivity.getPlaybackPosition(activity));
				MediaPreviewActivity.getPlayButton(activity).setVisibility(View.INVISIBLE);
				MediaPreviewActivity.getPauseButton(activity).setVisibility(View.VISIBLE);
			} else {
				MediaPreviewActivity.showMediaOf(activity, activity.currentMedia);
			}
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (MediaPreviewActivity.getMediaPlayer(activity) != null && MediaPreviewActivity.getMediaPlayer(activity).isPlaying()) {
				MediaPreviewActivity.setPlaybackPosition(activity, MediaPreviewActivity.getMediaPlayer(activity)
                        .getCurrentPosition());
				MediaPreviewActivity.getMediaPlayer(activity).pause();
				MediaPreviewActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
				MediaPreviewActivity.getPauseButton(activity).setVisibility(View.INVISIBLE);
				// Set true only when playback was paused here, so the next surface creation
				// resumes; a stopped or missing player sets it false and forces a reload.
				MediaPreviewActivity.setPrepared(activity, true);
            } else {
				MediaPreviewActivity.setPrepared(activity, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
