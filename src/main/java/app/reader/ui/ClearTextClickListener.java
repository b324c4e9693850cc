/*
 * On click, empties the bound EditText, gives it focus, and then passes the activity and the field
 * to ToolsUtil.showSoftInput2.
 */
package app.reader.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.tools.util.ToolsUtil;

public final class ClearTextClickListener implements View.OnClickListener {

	public final EditText text;
	public final Activity activity;

	public ClearTextClickListener(final EditText text, final Activity activity) {
		this.text = text;
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		this.text.setText("");
		this.text.requestFocus();
		ToolsUtil.showSoftInput2(this.activity, this.text);
	}
}
