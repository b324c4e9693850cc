/*
 * Handles taps in the feedback image grid. The soft keyboard is hidden first. The cell one past
 * the last picture opens the gallery picker, and any other cell opens a full preview of that
 * single picture.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.stk.ImagePreviewActivity;
import com.example.stk.ProblemFeedBackActivity;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

import java.util.ArrayList;

public class FeedbackImageClickListener2 implements AdapterView.OnItemClickListener {

	public final ProblemFeedBackActivity activity;

	public FeedbackImageClickListener2(ProblemFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		ToolsUtil.hideSoftInput(ProblemFeedBackActivity.getActivity(activity), ProblemFeedBackActivity.getContentEdit(activity));
		// The grid has one more cell than the picture list: with 3 pictures, position 3 is the add
		// cell and positions 0 to 2 are pictures.
		if (position == ProblemFeedBackActivity.getPicList(activity).size()) {
			ToolsUtil.pickImageFromGallery(ProblemFeedBackActivity.getActivity(this.activity));
		} else {
			Intent intent = new Intent();
			intent.setClass(ProblemFeedBackActivity.getActivity(activity),
					ImagePreviewActivity.class);
			// Only the tapped image goes into the preview list, so the preview position is always
			// 0 rather than the grid position.
			ArrayList<String> list = new ArrayList<String>();
			list.add(ProblemFeedBackActivity.getPicList(activity).get(position).getImageUrl());
			intent.putExtra("list", list);
			intent.putExtra("position", 0);
			// Request code 10 identifies this preview when its result comes back to the activity.
			ProblemFeedBackActivity.getActivity(activity).startActivityForResult(intent, 10);
			ProblemFeedBackActivity.getActivity(activity).overridePendingTransition(
					R.anim.fade_in, R.anim.fade_out);
		}
	}
}
