/*
 * Opens the error-review screen for the exam shown in the report, choosing either an offline or an
 * online review activity. The paper and question ids travel in a bundle. Before leaving an
 * unsubmitted exam, its answers are turned into JSON and stored in preferences under the online
 * exam key.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import com.example.stk.ExamReportActivity;
import com.example.stk.OffErrorsPaperActivity;
import com.example.stk.OnErrorsPaperActivity;
import com.tools.util.ToolsUtil;

public class ExamReportClickListener implements View.OnClickListener
{
	public final ExamReportActivity activity;

	public ExamReportClickListener(ExamReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			Intent intent = new Intent();
			// The offline screen is chosen only when startDownloadIfReady returns true and the
			// question is already downloaded; when the first call returns false, the second check
			// is skipped.
			if (ToolsUtil.startDownloadIfReady(ExamReportActivity.getActivity(activity),ExamReportActivity.getQuestionId(activity))&&
					ToolsUtil.isQuestionDownloaded(ExamReportActivity.getActivity(activity),ExamReportActivity.getPaperId(activity),ExamReportActivity.getQuestionId(activity)))
			{
				intent.setClass(ExamReportActivity.getActivity(activity), OffErrorsPaperActivity.class);
			} else
			{
				intent.setClass(ExamReportActivity.getActivity(activity), OnErrorsPaperActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putString("paperID", ExamReportActivity.getPaperId(activity));
			bundle.putString("questionID", ExamReportActivity.getQuestionId(activity));
			// The remaining bundle keys are sent as empty strings.
			bundle.putString("MenuManageButtonID", "");
			bundle.putString("questionName", "");
			bundle.putString("pic", "");
			bundle.putString("questionCount", "");
			bundle.putString("questionCharge", "");
			bundle.putString("chapterName", "");
			intent.putExtra("bundle", bundle);
			intent.putExtra("isExam", 1);
			// The answers are saved before startActivity, so the stored JSON is in place when the
			// next screen starts.
			if (!ExamReportActivity.isSubmit(activity))
			{
				String examJson = JsonParser.buildAnswerJson(ExamReportActivity.getAnswers(activity));
				PrefsStore.putLocalJson(ExamReportActivity.getActivity(activity), PrefsStore.examOnlineJsonKey, examJson);
			}
			intent.putExtra("isLocal", ExamReportActivity.isSubmit(activity));
			ExamReportActivity.getActivity(activity).startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
