/*
 * Handles the head-picture list returned by a Volley request. The response text has its BOM
 * removed, is parsed into a list and is stored on the activity. The first entry's small URL is
 * saved as the head picture, and the head view is then drawn from the saved preference.
 */
package app.listener;

import app.net.JsonParser;
import app.reader.ui.PrefsStore;
import com.android.volley.Response;
import com.example.stk.EditDataActivity;

public class EditDataResponseListener implements Response.Listener
{
	public final EditDataResponseListener2 owner;

	public EditDataResponseListener(EditDataResponseListener2 owner)
	{
		this.owner = owner;
	}

	@Override
	public void onResponse(Object httpRlt)
	{
		try
		{
			String jsonRlt = JsonParser.removeBom((String) httpRlt);
			EditDataActivity.setHeadList(owner.activity, JsonParser.parseHeadPics(jsonRlt));
			// With a null or empty list the saved picture is left unchanged, and the one stored
			// earlier is displayed.
			if (EditDataActivity.getHeadList(owner.activity) != null && EditDataActivity.getHeadList(owner.activity).size() > 0)
			{
				PrefsStore.saveHeadPic(EditDataActivity.getActivity(owner.activity), EditDataActivity.getHeadList(owner.activity).get(0).getSmallUrl());
				EditDataActivity.getImageLoader(owner.activity).displayImage(PrefsStore.getHeadPic(EditDataActivity.getActivity(owner.activity)),
						EditDataActivity.getHeadView(owner.activity), EditDataActivity.getImageOptions(owner.activity));
			} else
			{
				EditDataActivity.getImageLoader(owner.activity).displayImage(PrefsStore.getHeadPic(EditDataActivity.getActivity(owner.activity)),
						EditDataActivity.getHeadView(owner.activity), EditDataActivity.getImageOptions(owner.activity));
			}
		} catch (Exception e)
		{

		}

	}
}
