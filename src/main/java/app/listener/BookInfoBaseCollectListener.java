/*
 * Sets the collect (favorite) button from the server's answer to a collect query. The raw response
 * is cast to String, any BOM is stripped, and the result code picks one of two button states. Code
 * 1 marks the icon selected and routes clicks to the activity's tabClickListener. Code 0 marks it
 * unselected and routes clicks to collectClickListener.
 */
package app.listener;

import android.widget.TextView;

import com.android.volley.Response;
import com.example.stk.BookInfoBaseActivity;
import com.shengcai.kqyx.R;

import app.net.JsonParser;

public class BookInfoBaseCollectListener implements Response.Listener {
	public final BookInfoBaseActivity activity;

	public BookInfoBaseCollectListener(BookInfoBaseActivity bookInfoBaseActivity) {
		this.activity = bookInfoBaseActivity;
	}

	@Override
	public void onResponse(Object response) {
		// The listener is raw, so the cast assumes the request delivers a String; any other type
		// throws ClassCastException outside the try block.
		String str = (String) response;
		try {
			str = JsonParser.removeBom(str);
			// parseResultCode runs again for the 0 check. Any code other than 1 or 0 leaves the
			// button's clickability, selection and click listener untouched.
			if (JsonParser.parseResultCode(str) == 1) {
				this.activity.collectLayout.setClickable(true);
				this.activity.collectLayout.findViewById(R.id.iv_collect).setSelected(true);
				((TextView) this.activity.collectLayout.findViewById(R.id.tv_collect)).setText("");
				this.activity.collectLayout.setOnClickListener(this.activity.tabClickListener);
			} else if (JsonParser.parseResultCode(str) == 0) {
				this.activity.collectLayout.setClickable(true);
				this.activity.collectLayout.findViewById(R.id.iv_collect).setSelected(false);
				((TextView) this.activity.collectLayout.findViewById(R.id.tv_collect)).setText("");
				this.activity.collectLayout.setOnClickListener(this.activity.collectClickListener);
			}
		} catch (Exception e) {
			// Parse failures are printed and swallowed, so the button stays in whatever state it
			// had before.
			e.printStackTrace();
		}
	}
}
