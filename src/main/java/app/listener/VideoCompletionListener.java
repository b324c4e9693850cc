/*
 * When playback finishes, shows the play button, hides the pause button and rewinds the player to
 * the start. Any exception in these steps is only logged.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;

import com.example.stk.MediaPreviewActivity;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	public final MediaPreviewActivity activity;

	public VideoCompletionListener(MediaPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		try {
			MediaPreviewActivity.getPlayButton(activity).setVisibility(View.VISIBLE);
			MediaPreviewActivity.getPauseButton(activity).setVisibility(View.INVISIBLE);
			MediaPreviewActivity.getMediaPlayer(activity).seekTo(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
