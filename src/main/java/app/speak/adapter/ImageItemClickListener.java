package app.speak.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;

/**
 * Opens a comment's pictures in the preview screen at the tapped one.
 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {

	public final FriendSpeakAdapter adapter;
	public final FriendSpeakBean friendspeak;

	public ImageItemClickListener(FriendSpeakAdapter adapter, FriendSpeakBean friendspeak) {
		this.adapter = adapter;
		this.friendspeak = friendspeak;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("list", friendspeak.getImages());
		intent.putExtra("position", position);
		intent.setClass(adapter.activity, ImagePreviewActivity.class);
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
