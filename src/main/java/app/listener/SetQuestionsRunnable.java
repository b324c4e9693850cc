/*
 * Captures a question list and passes it to the paper activity's view when run, so whoever
 * executes this runnable decides when and on which thread the update happens.
 */
package app.listener;

import com.example.stk.PaperActivity;

import java.util.List;

public class SetQuestionsRunnable implements Runnable {
    public final PaperActivity activity;
    public final List questions;

    public SetQuestionsRunnable(PaperActivity activity, List questions) {
        this.activity = activity;
        this.questions = questions;
    }

    @Override
    public void run() {
        activity.paperView.setQuestionList(questions);
    }
}
