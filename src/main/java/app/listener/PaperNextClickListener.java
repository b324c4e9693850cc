/*
 * Ends the current paper and asks the caller to move on. The result carries a go-next flag, the
 * next id and the current mode, and it is set before the presenter finishes the paper; the open
 * dialog is dismissed last.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.exam.paper.BasePaperPresenter2;
import com.example.stk.PaperActivity;

public class PaperNextClickListener implements View.OnClickListener {

    public final PaperActivity activity;

    public PaperNextClickListener(PaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception, including a presenter that is not a BasePaperPresenter2, is printed and
        // skips the remaining steps.
        try {
            Intent finishIntent = new Intent();
            finishIntent.putExtra("goNext", true);
            // The next paper's id is sent under the key "chapterId".
            finishIntent.putExtra("chapterId",
                    ((BasePaperPresenter2) activity.presenter).session.getSubtitle());
            finishIntent.putExtra("mode", activity.mode);
            activity.setResult(Activity.RESULT_OK, finishIntent);
            ((BasePaperPresenter2) activity.presenter).finishPaper();
            activity.currentDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
