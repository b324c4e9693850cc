package app.view.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.stk.UpdateAnswerActivity;
import com.tools.util.ToolsUtil;

/**
 * "确定" on UpdateAnswerActivity: hands the edited answer back with its id and index
 * (PaperActivity request 41) and closes the page.
 */
public class SubmitClickListener implements View.OnClickListener {
    public final UpdateAnswerActivity activity;

    public SubmitClickListener(UpdateAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToolsUtil.hideSoftInput(UpdateAnswerActivity.getActivity(activity), UpdateAnswerActivity.getContentEditText(activity));
        Intent data = new Intent();
        data.putExtra("id", activity.answerId);
        data.putExtra("content", UpdateAnswerActivity.getContentEditText(activity).getText().toString());
        data.putExtra("index", activity.answerIndex);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
