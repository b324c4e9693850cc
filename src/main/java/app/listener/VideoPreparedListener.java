/*
 * Once the media player is prepared, sizes the surface to the screen width while keeping the
 * video's aspect ratio, attaches it as the display, and enables the four control buttons. It then
 * starts playback and swaps the play button for pause. Any exception is only logged.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;

import app.reader.ui.ResultCodes;
import com.example.stk.MediaPreviewActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	public final MediaPreviewActivity activity;
	
	public VideoPreparedListener(MediaPreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		try {
			int mVideoHeight = MediaPreviewActivity.getMediaPlayer(activity).getVideoHeight();
			int mVideoWidth = MediaPreviewActivity.getMediaPlayer(activity).getVideoWidth();
			// 更改视频的宽高
			String layout = mVideoWidth + "," + mVideoHeight;
			try {
				int maxSize = ResultCodes.CODE_10;
				int minSize = ResultCodes.CODE_11;
			} catch (Exception e) {
			}
				
			
			// A zero width skips resizing, which also avoids dividing by zero. For example, a
			// 1280x720 video on a 1080-wide screen gives a height of 1080*720/1280 = 607 px.
			if (mVideoWidth > 0) {
				MediaPreviewActivity.getSurfaceHolder(activity).setFixedSize(MediaPreviewActivity.getScreenWidth(activity), MediaPreviewActivity.getScreenWidth(activity)*mVideoHeight/mVideoWidth);
			}
			MediaPreviewActivity.getMediaPlayer(activity).setDisplay(MediaPreviewActivity.getSurfaceHolder(activity));
			MediaPreviewActivity.getLastButton(activity).setClickable(true);
			MediaPreviewActivity.getNextButton(activity).setClickable(true);
			MediaPreviewActivity.getPlayButton(activity).setClickable(true);
			MediaPreviewActivity.getPauseButton(activity).setClickable(true);
			MediaPreviewActivity.getMediaPlayer(activity).start();
			MediaPreviewActivity.getPlayButton(activity).setVisibility(View.INVISIBLE);
			MediaPreviewActivity.getPauseButton(activity).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
