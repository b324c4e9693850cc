/*
 * Handles a tap on a video item in the popup. It closes the dialog being shown, saves the video
 * and book details through PrefsStore, creates the player if none exists, and plays the chosen
 * position from the adapter's video list. It then refreshes the list.
 */
package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.PrefsStore;
import com.example.stk.QTBookActivity;

public class PopupItemClickListener implements View.OnClickListener {
	public final QTBookPlayClickListener dialogListener;

	public PopupItemClickListener(QTBookPlayClickListener listener) {
		this.dialogListener = listener;
	}

	@Override
	public void onClick(View view) {
		QTBookActivity.getShownDialog(dialogListener.adapter.activity).dismiss();
		PrefsStore.saveVideoInfo(QTBookActivity.getActivity(dialogListener.adapter.activity), dialogListener.bean.getId(), QTBookActivity.getBookId(dialogListener.adapter.activity), QTBookActivity.getBookBean(dialogListener.adapter.activity).getName(), QTBookActivity.getBookBean(dialogListener.adapter.activity).isBuy(), QTBookActivity.getBookBean(dialogListener.adapter.activity).getPackageType(), QTBookActivity.getBookBean(dialogListener.adapter.activity).getPrice(), QTBookActivity.getBookBean(dialogListener.adapter.activity).getPic(), dialogListener.bean.getName());
		// The player is created here only when it is missing, so the play call below finds one.
		if (QTBookActivity.getVideoPlayer(dialogListener.adapter.activity) == null) {
			QTBookActivity.runCreateVideoPlayer(dialogListener.adapter.activity);
		}
		// The values passed are 0, 48 dp, the screen width, and 48 dp plus width*9/16 for a 16:9
		// box. For example, width 1080 px and 48 dp = 144 px give 144 + 607 = 751.
		QTBookActivity.getVideoPlayer(dialogListener.adapter.activity).play(dialogListener.position, dialogListener.adapter.getVideos(),
				0, DisplayUtil.dpToPx(QTBookActivity.getActivity(dialogListener.adapter.activity),48.0f), (int) QTBookActivity.getScreenSize(dialogListener.adapter.activity)[0],
				DisplayUtil.dpToPx(QTBookActivity.getActivity(dialogListener.adapter.activity), 48.0f) + (int) QTBookActivity.getScreenSize(dialogListener.adapter.activity)[0]*9/16, 
				QTBookActivity.getBookBean(dialogListener.adapter.activity));
		
		// The list rows are redrawn once playback has been started.
		dialogListener.adapter.notifyDataSetChanged();
	}
}
