package app.speak.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * "展开" shows a comment's whole text, "收起" folds it back to 13 lines; the list height follows.
 */
public class ExpandToggleListener implements View.OnClickListener {

	public final FriendSpeakAdapter adapter;
	public final FriendSpeakAdapter.FriendSpeakHolder holder;
	public final Drawable drawableUp;
	public final Drawable drawableDown;

	public ExpandToggleListener(FriendSpeakAdapter adapter, FriendSpeakAdapter.FriendSpeakHolder holder, Drawable drawableUp, Drawable drawableDown) {
		this.adapter = adapter;
		this.holder = holder;
		this.drawableUp = drawableUp;
		this.drawableDown = drawableDown;
	}

	@Override
	public void onClick(View v) {
		int height = adapter.measureHeight(holder.rootLayout);
		if (holder.upDownText.getText().toString().equals("展开")) {
			holder.contentText.setMaxLines(Integer.MAX_VALUE);
			holder.upDownText.setText("收起");
			holder.upDownText.setCompoundDrawables(null, null, drawableUp, null);
		} else {
			holder.contentText.setMaxLines(13);
			holder.upDownText.setText("展开");
			holder.upDownText.setCompoundDrawables(null, null, drawableDown, null);
		}
		adapter.adjustHeight(holder.rootLayout, height);
	}
}
