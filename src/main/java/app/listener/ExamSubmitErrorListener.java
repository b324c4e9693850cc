/*
 * Volley error handler for the exam answer submission. It closes the loading dialog if one is
 * showing, then tells the user that submitting the answer record failed and that they should quit
 * and submit again.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ExamReportActivity;

import app.reader.ui.DialogHelper;

public class ExamSubmitErrorListener implements Response.ErrorListener {
	public final ExamReportActivity activity;

	public ExamSubmitErrorListener(ExamReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// The null check covers a dialog that was never created.
		if (ExamReportActivity.getLoadingDialog(activity) != null && ExamReportActivity.getLoadingDialog(activity).isShowing()) {
			ExamReportActivity.getLoadingDialog(activity).dismiss();
		}
		DialogHelper.showMessage(ExamReportActivity.getActivity(activity), "答卷记录提交异常，请退出后重新交卷！");
	}
}
