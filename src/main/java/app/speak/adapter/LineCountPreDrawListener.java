package app.speak.adapter;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tools.bean.FriendSpeakBean;

/**
 * Once a comment's text is laid out, shows the "展开" toggle if the 13 lines cut it off; the list
 * height follows the row's new height. Each comment is measured once.
 */
public class LineCountPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	public final FriendSpeakAdapter adapter;
	public final FriendSpeakBean friendspeak;
	public final FriendSpeakAdapter.FriendSpeakHolder holder;
	public final Drawable drawableDown;
	public final Drawable drawableUp;
	public final int position;

	public LineCountPreDrawListener(FriendSpeakAdapter adapter, FriendSpeakBean friendspeak, FriendSpeakAdapter.FriendSpeakHolder holder,
			Drawable drawableDown, Drawable drawableUp, int position) {
		this.adapter = adapter;
		this.friendspeak = friendspeak;
		this.holder = holder;
		this.drawableDown = drawableDown;
		this.drawableUp = drawableUp;
		this.position = position;
	}

	@Override
	public boolean onPreDraw() {
		if (friendspeak.isMeasured()) {
			return true;
		}
		Layout layout = holder.contentText.getLayout();
		if (layout == null) {
			return true;
		}
		friendspeak.setMeasured(true);
		int height = adapter.measureHeight(holder.rootLayout);
		int lines = layout.getLineCount();
		if (lines > 0 && layout.getEllipsisCount(lines - 1) > 0) {
			holder.upDownText.setText("展开");
			holder.upDownText.setCompoundDrawables(null, null, drawableDown, null);
			holder.upDownText.setVisibility(View.VISIBLE);
		} else {
			holder.upDownText.setVisibility(View.GONE);
		}
		adapter.adjustHeight(holder.rootLayout, height);
		return true;
	}
}
