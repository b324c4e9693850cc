/*
 * Opens the full-screen image preview for a feedback item's pictures, starting at the tapped
 * image.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.ImagePreviewActivity;
import com.example.stk.ProblemFeedBackActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.FriendSpeakBean;

import java.util.ArrayList;

public class ImagePreviewItemClickListener implements AdapterView.OnItemClickListener {
	public final ProblemFeedBackActivity.SpeakAdapter holder;
	public final FriendSpeakBean bean;
	public ImagePreviewItemClickListener(ProblemFeedBackActivity.SpeakAdapter adapter, FriendSpeakBean speakBean) {
        this.holder = adapter;
        this.bean = speakBean;
    }
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The list comes from the bean bound at construction, and the grid position indexes into
		// it; tapping the third picture passes position 2. The fade animations are set right after
		// startActivity, which is where Android expects overridePendingTransition.
		ArrayList<String> imageList = this.bean.getImages();
		Intent intent = new Intent();
		intent.putExtra("list", imageList);
		intent.putExtra("position", position);
        intent.setClass(holder.activity, ImagePreviewActivity.class);
        holder.activity.startActivity(intent);
        holder.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
