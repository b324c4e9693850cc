/*
 * Moves the media preview to the next item. The click is ignored when the next index falls outside
 * mediaList. Otherwise all four playback buttons are made unclickable, the index is advanced, and
 * the new current media is used to update the buttons and is shown. Exceptions are logged and not
 * rethrown.
 */
package app.listener;

import android.view.View;

import com.example.stk.MediaPreviewActivity;

public class MediaNextClickListener implements View.OnClickListener {
	public final MediaPreviewActivity activity;

	public MediaNextClickListener(MediaPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			// Example: with five items and index 4, the next index 5 equals the size, so the click
			// returns and nothing changes.
			if ((MediaPreviewActivity.getCurrentIndex(activity) + 1 < 0) || (MediaPreviewActivity.getCurrentIndex(activity) + 1 >= activity.mediaList.size())) {
				return;
			}
			MediaPreviewActivity.getLastButton(activity).setClickable(false);
			MediaPreviewActivity.getNextButton(activity).setClickable(false);
			MediaPreviewActivity.getPlayButton(activity).setClickable(false);
			MediaPreviewActivity.getPauseButton(activity).setClickable(false);
			MediaPreviewActivity.incrementIndex(activity);
			activity.currentMedia = activity.mediaList.get(MediaPreviewActivity.getCurrentIndex(activity));
			MediaPreviewActivity.updateButtonsOf(activity, MediaPreviewActivity.getCurrentIndex(activity), activity.mediaList.size(), activity.currentMedia);
			MediaPreviewActivity.showMediaOf(activity, activity.currentMedia);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
