/*
 * Task step that loads one page of random questions for the screen's question id and posts them to
 * a RandomPaperRunnable on the UI thread. A failed load is only printed, so nothing is posted.
 */
package app.listener;

import com.example.stk.RandomTKActivity;

import java.util.ArrayList;

import app.common.TaskStep;

public class RandomTKTask implements TaskStep {

    public final int page;
    public final RandomTKActivity activity;

    public RandomTKTask(RandomTKActivity activity, int i) {
        this.activity = activity;
        this.page = i;
    }

    @Override
    public void execute() {
        try {
            ArrayList questArray = RandomTKActivity.getQuestionSet(activity).loadRandomQuestions(
                    RandomTKActivity.getQuestionId(activity), page);
            activity.activity.runOnUiThread(new RandomPaperRunnable(this, questArray));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onProgress(int status) {

    }
}
