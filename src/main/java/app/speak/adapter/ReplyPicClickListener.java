package app.speak.adapter;

import android.content.Intent;
import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.ReplyBean;

import java.util.ArrayList;

/**
 * Opens a reply's only picture (the first part of its "big,small" entry) in the preview screen.
 */
public class ReplyPicClickListener implements View.OnClickListener {

	public final FriendSpeakAdapter.ReplyAdapter adapter;
	public final ReplyBean reply;

	public ReplyPicClickListener(FriendSpeakAdapter.ReplyAdapter adapter, ReplyBean reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		String[] images = reply.getImages().get(0).split(",");
		ArrayList<String> list = new ArrayList<String>();
		list.add(images[0]);
		Intent intent = new Intent();
		intent.putExtra("list", list);
		intent.putExtra("position", 0);
		intent.setClass(adapter.outer.activity, ImagePreviewActivity.class);
		adapter.outer.activity.startActivity(intent);
		adapter.outer.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
