/*
 * Click listener that returns the sign field's text to the caller. Empty text shows a message and
 * keeps the screen open; otherwise the text goes into a result intent under "content" with
 * RESULT_OK, the keyboard is hidden and the activity finishes.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.reader.ui.DialogHelper;

import com.example.stk.UpdatePropActivity;
import com.tools.util.ToolsUtil;

/**
 * Validates input and returns result.
 */
public class SubmitContentListener implements View.OnClickListener {
    public final UpdatePropActivity activity;

    public SubmitContentListener(UpdatePropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = UpdatePropActivity.getSignEdit(activity).getText().toString();
        if (TextUtils.isEmpty(content)) {
            DialogHelper.showMessage(UpdatePropActivity.getActivity(activity), "内容不能为空");
            return;
        }
        Intent data = new Intent();
        data.putExtra("content", content);
        // setResult is called before finish so the result reaches the starting activity's
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK, data);
        ToolsUtil.hideSoftInput(UpdatePropActivity.getActivity(activity), UpdatePropActivity.getSignEdit(activity));
        activity.finish();
    }
}
