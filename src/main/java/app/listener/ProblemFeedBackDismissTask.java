/*
 * Dismisses the feedback screen's progress dialog if it is still showing.
 */
package app.listener;

import app.feedback.listener.FeedbackUploadRunnable;
import com.example.stk.ProblemFeedBackActivity;

public class ProblemFeedBackDismissTask implements Runnable {
  public final FeedbackUploadRunnable wrapper;

  public ProblemFeedBackDismissTask(FeedbackUploadRunnable wrapper) {
    this.wrapper = wrapper;
  }

  @Override
  public void run()
  {
    // The isShowing check lets this run more than once without dismissing twice.
    if (ProblemFeedBackActivity.getProgressDialog(wrapper.activity).isShowing())
      ProblemFeedBackActivity.getProgressDialog(wrapper.activity).dismiss();
  }
}
