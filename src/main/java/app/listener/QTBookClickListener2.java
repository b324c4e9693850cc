/*
 * Click handler on the book screen that starts the show animation on the video dialog view and
 * refreshes the adapter row whose position is kept in that view's tag.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.util.ToolsUtil;

public class QTBookClickListener2 implements View.OnClickListener {
	private final QTBookActivity activity;

	public QTBookClickListener2(QTBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // The clicked view and 500 are handed to the utility before the animation starts.
        ToolsUtil.runOnUiWithView(QTBookActivity.getActivity(activity), v, 500);
        QTBookActivity.getVideoDialog(activity).startAnimation(QTBookActivity.getShowAnimation(activity));
        try {
            // The tag must be an Integer position. A null or other tag throws, which is caught, so
            // the row is then not refreshed.
            int pos = (Integer) QTBookActivity.getVideoDialog(activity).getTag();
            QTBookActivity.getDetailAdapter(activity).notifyItemChanged(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
