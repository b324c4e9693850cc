package app.listener;

import com.android.volley.Response;
import com.example.stk.ExamReportActivity;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;

/**
 * Answer to saving a handed-in exam. Once the server holds the sheet, the paper's local
 * "not handed in" record goes and its clock starts from 0 next time; the answers stay for
 * "查看答卷".
 */
public class SaveAnswerResponseListener implements Response.Listener<String> {
	public final ExamReportActivity activity;
	public final double score;
	public final String userId;

	public SaveAnswerResponseListener(ExamReportActivity activity, double score, String userId) {
		this.activity = activity;
		this.score = score;
		this.userId = userId;
	}

	@Override
	public void onResponse(String response) {
		if (ExamReportActivity.getLoadingDialog(activity) != null && ExamReportActivity.getLoadingDialog(activity).isShowing()) {
			ExamReportActivity.getLoadingDialog(activity).dismiss();
		}
		try {
			JSONObject json = new JSONObject(JsonParser.removeBom(response));
			if (json.getInt("result") == 1) {
				String questionId = ExamReportActivity.getQuestionId(activity);
				String paperId = ExamReportActivity.getPaperId(activity);
				PrefsStore.removeExamRecord(activity, questionId, paperId);
				PrefsStore.saveExamAnswer(activity, questionId, paperId, 2, "0");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DialogHelper.showMessage(ExamReportActivity.getActivity(activity), "答卷记录提交异常，请退出后重新交卷！");
	}
}
