package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.exam.paper.BasePaperPresenter2;
import com.example.stk.PaperActivity;

/**
 * "查看答卷": the catalog opens this paper's answers once the paper is closed.
 */
public class ViewAnswerListener implements View.OnClickListener {
    public final PaperActivity activity;

    public ViewAnswerListener(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.putExtra("lookAnswer", true);
            intent.putExtra("chapterId", activity.paperId);
            activity.setResult(Activity.RESULT_OK, intent);
            ((BasePaperPresenter2) activity.presenter).finishPaper();
            if (activity.currentDialog != null) {
                activity.currentDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
