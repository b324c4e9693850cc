package app.speak.adapter;

import android.content.Intent;
import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;

import java.util.ArrayList;

/**
 * Opens a comment's only picture (the first part of its "big,small" entry) in the preview screen.
 */
public class FirstImageClickListener implements View.OnClickListener {

	public final FriendSpeakAdapter adapter;
	public final FriendSpeakBean friendspeak;

	public FirstImageClickListener(FriendSpeakAdapter adapter, FriendSpeakBean friendspeak) {
		this.adapter = adapter;
		this.friendspeak = friendspeak;
	}

	@Override
	public void onClick(View v) {
		String[] images = friendspeak.getImages().get(0).split(",");
		ArrayList<String> list = new ArrayList<String>();
		list.add(images[0]);
		Intent intent = new Intent();
		intent.putExtra("list", list);
		intent.putExtra("position", 0);
		intent.setClass(adapter.activity, ImagePreviewActivity.class);
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
