/*
 * Confirm handler that checks the edited text and returns it to the caller. Empty input shows a
 * message. Otherwise the text goes back as the content extra with RESULT_OK.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.stk.UpdatePropActivity;
import com.tools.util.ToolsUtil;
import app.reader.ui.DialogHelper;

public class UpdatePropConfirmListener implements View.OnClickListener{
	public final UpdatePropActivity activity;
	
	public UpdatePropConfirmListener(UpdatePropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String content = UpdatePropActivity.getNameEdit(activity).getText().toString();
		// TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only input
		// passes.
		if(TextUtils.isEmpty(content)){			
			DialogHelper.showMessage(UpdatePropActivity.getActivity(activity), "内容不能为空");
		}else{
			Intent intent = new Intent();
			intent.putExtra("content",content);
			// The result is set before finish so that it reaches the caller.
			activity.setResult(Activity.RESULT_OK, intent);
			ToolsUtil.hideSoftInput(UpdatePropActivity.getActivity(activity), UpdatePropActivity.getNameEdit(activity));
			activity.finish();
		}
	}
	
}
