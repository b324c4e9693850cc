/*
 * Shows or hides the picture scroll area of ProblemFeedBackActivity on each click.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;

public class FeedbackToggleClick implements View.OnClickListener {
    public final ProblemFeedBackActivity activity;

    public FeedbackToggleClick(ProblemFeedBackActivity problemFeedBackActivity) {
        this.activity = problemFeedBackActivity;
    }

    @Override
    public void onClick(View view) {
        // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE. Only VISIBLE changes,
        // to GONE, which also frees the view's layout space.
        if (ProblemFeedBackActivity.getPicScroll(this.activity).getVisibility() == View.VISIBLE) {
            ProblemFeedBackActivity.getPicScroll(this.activity).setVisibility(View.GONE);
        } else {
            ProblemFeedBackActivity.getPicScroll(this.activity).setVisibility(View.VISIBLE);
        }
    }
}
