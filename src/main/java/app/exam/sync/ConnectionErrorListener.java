/*
 * On any Volley failure, posts empty message 7 to the PracticeFragment's handler, which the
 * comment below marks as a network error.
 */
package app.exam.sync;

import android.os.Handler;

import app.reader.ui.ResultCodes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConnectionErrorListener implements Response.ErrorListener {
	public final PracticeFragment activity;

	public ConnectionErrorListener(PracticeFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		arg0.toString();
		try {
			int httpcode = ResultCodes.CODE_10;
			int offline = ResultCodes.CODE_11;

		} catch (Exception e) {
		}
		// 网络错误
		Handler handler = PracticeFragment.getHandler(activity);
		handler.sendEmptyMessage(7);
	}

}
