/*
 * Volley error listener that answers any request failure by showing FormStringRequest's
 * network-error notice. The stored context must be an Activity; a failed cast or call is only
 * printed.
 */
package app.exam.paper;

import android.app.Activity;
import android.content.Context;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NetworkErrorListener implements Response.ErrorListener
{
	public final Context activity;

	public NetworkErrorListener(Context activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		try
		{
			FormStringRequest.showNetworkError((Activity)activity);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
