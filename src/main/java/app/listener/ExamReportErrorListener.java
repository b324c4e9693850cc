package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ExamReportActivity;

import app.reader.ui.DialogHelper;

/**
 * The stored answer sheet of a past exam could not be fetched.
 */
public class ExamReportErrorListener implements Response.ErrorListener {
	public final ExamReportActivity activity;

	public ExamReportErrorListener(ExamReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (ExamReportActivity.getLoadingDialog(activity) != null && ExamReportActivity.getLoadingDialog(activity).isShowing()) {
			ExamReportActivity.getLoadingDialog(activity).dismiss();
		}
		DialogHelper.showMessage(ExamReportActivity.getActivity(activity), "答卷记录获取异常，请退出后重试！");
	}
}
