/*
 * Handles the server reply to a help post. The BOM-stripped JSON is parsed into a status array,
 * and a first element of "1" counts as success. On success the saved draft text and image for this
 * product are cleared, RESULT_OK is set with an intent naming the main activity, and the screen
 * closes with a slide animation. Any other status shows a failure message.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;
import app.reader.ui.PrefsStore;
import com.android.volley.Response;
import com.example.stk.MainActivity;
import com.example.stk.Speek_HelpActivity;
import com.shengcai.kqyx.R;

public class PublishResponseListener implements Response.Listener
{
	public final Speek_HelpActivity activity;

	public PublishResponseListener(Speek_HelpActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(Object httpRlt)
	{
		try
		{
			String jsonRlt = JsonParser.removeBom((String) httpRlt);
			String[] result = JsonParser.parseResultStatus(jsonRlt);
			// If the status array has no first element, the catch path below runs.
			if (result[0].equals("1"))
			{
				DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity), "发布成功，等待审核");
				// The drafts are cleared by saving empty strings under the product id.
				PrefsStore.saveDraftContent(Speek_HelpActivity.getActivity(activity), "", Speek_HelpActivity.getProductId(activity));
				PrefsStore.saveDraftImage(Speek_HelpActivity.getActivity(activity), "", Speek_HelpActivity.getProductId(activity));
				Intent intent = new Intent();
				intent.setClass(Speek_HelpActivity.getActivity(activity), MainActivity.class);
				Speek_HelpActivity.getActivity(activity).setResult(Activity.RESULT_OK, intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			} else
			{
				DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity), "发布失败，请重试");
			}
			// The progress dialog is dismissed after either outcome, and in the catch when parsing throws.
			if (Speek_HelpActivity.getProgressDialog(activity) != null && Speek_HelpActivity.getProgressDialog(activity).isShowing())
			{
				Speek_HelpActivity.getProgressDialog(activity).dismiss();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			if (Speek_HelpActivity.getProgressDialog(activity) != null && Speek_HelpActivity.getProgressDialog(activity).isShowing())
			{
				Speek_HelpActivity.getProgressDialog(activity).dismiss();
			}
			DialogHelper.showMessage(Speek_HelpActivity.getActivity(activity), "发布失败，请重试");
		}
	}
}
