/*
 * Closes the question activity on tap, unless ToolsUtil.shouldBlockExit, given the activity and
 * its current exam state, returns true.
 */
package app.listener;

import android.view.View;

import com.example.stk.DoTiKuActivity;
import com.tools.util.ToolsUtil;

public class DoTiKuExitClickListener implements View.OnClickListener {
	public final DoTiKuActivity activity;

	public DoTiKuExitClickListener(DoTiKuActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (ToolsUtil.shouldBlockExit(DoTiKuActivity.getActivity(activity), DoTiKuActivity.getExamState(activity))) {
			return;
		}
		activity.finish();
	}
}
