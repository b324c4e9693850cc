/*
 * Rewinds the book page's media player when playback ends.
 */
package app.listener;

import android.media.MediaPlayer;

import com.example.stk.BookInfoActivity;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BookInfoActivity activity;
	public PlaybackCompletionListener(BookInfoActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		try {
            // The activity's own player field, not the callback argument, is paused and moved back
            // to 0 ms, so a later start plays from the beginning. A null field is skipped, and
            // errors are only printed.
            if (this.activity.mediaPlayer != null) {
                this.activity.mediaPlayer.pause();
                this.activity.mediaPlayer.seekTo(0);
			}
        } catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
