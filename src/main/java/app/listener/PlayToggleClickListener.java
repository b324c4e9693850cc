/*
 * Click listener for the video guide tab. It plays the guide video and creates a VideoPlayer at
 * index -1 whenever no guide player exists yet.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.shengcai.kqyx.R;

import app.reader.ui.VideoPlayer;

public class PlayToggleClickListener implements View.OnClickListener {
	public final BookInfoBaseActivity activity;
	public PlayToggleClickListener(BookInfoBaseActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// A ready player bound to another index has its UI reset here, before it is replaced
		// below.
		if (activity.videoPlayer != null
				&& activity.videoPlayer.index != -1
				&& activity.videoPlayer.isReady()) {
			activity.videoPlayer.resetUi();
		}
		if (activity.videoPlayer == null
				|| activity.videoPlayer.index != -1) {
			// Index -1 marks the guide player, and videoUrls[1] is its source; an existing player
			// at index -1 is reused.
			activity.videoPlayer = new VideoPlayer(BookInfoBaseActivity.getHostActivity(activity),-1, activity.videoGuideTab
					.findViewById(R.id.itemView), activity.videoUrls[1]);
		}
		// A prepared player starts at once; otherwise it is prepared first.
		if (activity.videoPlayer.isReady()) {
			activity.videoPlayer.start();
		} else {
			activity.videoPlayer.prepare();
		}
	}
}
