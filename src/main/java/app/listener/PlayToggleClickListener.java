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
		// A player that is ready but not on index -1 has its UI reset before it is replaced.
		if (activity.pageHelper != null
				&& activity.pageHelper.index != -1
				&& activity.pageHelper.isReady()) {
			activity.pageHelper.resetUi();
		}
		// Index -1 marks the guide video player. No player, or any other player, is replaced by
		// one for videoUrls[1].
		if (activity.pageHelper == null
				|| activity.pageHelper.index != -1) {
			activity.pageHelper = new VideoPlayer(BookInfoBaseActivity.getHostActivity(activity),-1, activity.videoGuideTab
					.findViewById(R.id.itemView), activity.videoUrls[1]);
		}
		// Starts at once if ready; otherwise prepares first.
		if (activity.pageHelper.isReady()) {
			activity.pageHelper.start();
		} else {
			activity.pageHelper.prepare();
		}
	}
}
