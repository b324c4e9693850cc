/*
 * Volley success listener for uploads: it strips a byte-order mark from the body, parses the body
 * as JSON and returns as soon as its result field equals 1.
 */
package app.exam.paper;

import app.net.JsonParser;
import app.reader.ui.LogSettings;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public final class UploadResponseListener implements Response.Listener<String>
{
	public final Context context;

	public UploadResponseListener(Context context)
	{
		this.context=context;
	}
	@Override
	public void onResponse(String response)
	{
		try
		{
			String res = JsonParser.removeBom(response);
			context.getClass().getName();
			String message = "" + res;
			try
			{
				int level = LogSettings.level;
				int successLevel = LogSettings.successLevel;
			} catch (Exception e)
			{
			}
			// A body that is not JSON, or that lacks an integer result, throws; the error is
			// printed before returning. Any other result value reaches the end with no further
			// action.
			if (new JSONObject(res).getInt("result") == 1)
			{
				return;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		try
		{
			int level = LogSettings.level;
			int errorLevel = LogSettings.errorLevel;
		} catch (Exception e)
		{
		}
	}
}
