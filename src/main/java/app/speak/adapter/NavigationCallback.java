package app.speak.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.ImagePreviewActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.ReplyBean;

/**
 * Opens a reply's pictures in the preview screen at the tapped one.
 */
public class NavigationCallback implements AdapterView.OnItemClickListener {

	public final FriendSpeakAdapter.ReplyAdapter adapter;
	public final ReplyBean reply;

	public NavigationCallback(FriendSpeakAdapter.ReplyAdapter adapter, ReplyBean reply) {
		this.adapter = adapter;
		this.reply = reply;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("list", reply.getImages());
		intent.putExtra("position", position);
		intent.setClass(adapter.outer.activity, ImagePreviewActivity.class);
		adapter.outer.activity.startActivity(intent);
		adapter.outer.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
