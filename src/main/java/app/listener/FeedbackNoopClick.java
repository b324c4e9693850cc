/*
 * Click listener whose constructor ignores its activity argument and whose onClick does nothing.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;

public class FeedbackNoopClick implements View.OnClickListener {
    public FeedbackNoopClick(ProblemFeedBackActivity problemFeedBackActivity) {
    }

    @Override
    public void onClick(View view) {
    }
}
