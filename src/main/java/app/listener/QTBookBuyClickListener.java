/*
 * Dialog confirm handler that starts a video: it closes the dialog, saves the video and book
 * details to preferences, creates the player if needed, plays the owner's list from index 0, then
 * redraws the adapter.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import app.common.DisplayUtil;
import app.reader.ui.PrefsStore;

public class QTBookBuyClickListener implements View.OnClickListener{
	
	public final PlayClickListener owner;

	public QTBookBuyClickListener(PlayClickListener owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(View v) {
		QTBookActivity.getShownDialog(this.owner.adapter.activity).dismiss();
		// Saves the video id and name with the book id, name, bought flag, package type, price and
		// picture, all taken from the activity's BookBean.
		PrefsStore.saveVideoInfo(QTBookActivity.getActivity(owner.adapter.activity), this.owner.video.getId(), QTBookActivity.getBookId(this.owner.adapter.activity), QTBookActivity.getBookBean(this.owner.adapter.activity).getName(), QTBookActivity.getBookBean(this.owner.adapter.activity).isBuy(),
										QTBookActivity.getBookBean(this.owner.adapter.activity).getPackageType(), QTBookActivity.getBookBean(this.owner.adapter.activity).getPrice(), QTBookActivity.getBookBean(this.owner.adapter.activity).getPic(), this.owner.video.getName());
		// The player is created lazily here, and it must exist before playVideo below.
		if (QTBookActivity.getVideoPlayer(this.owner.adapter.activity) == null) {
			QTBookActivity.runCreateVideoPlayer(this.owner.adapter.activity);
		}
		// freeSec is read from the child's json, defaulting to 120 when absent, and is passed as
		// the last playVideo argument.
		int extraInt = DisplayUtil.getExtraInt(this.owner.child.json, "freeSec", Integer.valueOf(120)).intValue();
		// The player spans the full screen width; the bottom is 48dp plus a 16:9 height, e.g.
		// width 1080 gives 1080*9/16 = 607 in integer math, plus 48dp.
		QTBookActivity.getVideoPlayer(this.owner.adapter.activity).playVideo(0, this.owner.list, 0, DisplayUtil.dpToPx(QTBookActivity.getActivity(this.owner.adapter.activity), 48.0f), (int) QTBookActivity.getScreenSize(this.owner.adapter.activity)[0], DisplayUtil.dpToPx(QTBookActivity.getActivity(this.owner.adapter.activity), 48.0f) + (((int) QTBookActivity.getScreenSize(this.owner.adapter.activity)[0] * 9) / 16), QTBookActivity.getBookBean(this.owner.adapter.activity), extraInt);
		// Redraws all rows after playback starts.
		this.owner.adapter.notifyDataSetChanged();
	}

}
