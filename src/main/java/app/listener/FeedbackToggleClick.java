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
        if (ProblemFeedBackActivity.getPicScroll(this.activity).getVisibility() == 0) {
            ProblemFeedBackActivity.getPicScroll(this.activity).setVisibility(8);
        } else {
            ProblemFeedBackActivity.getPicScroll(this.activity).setVisibility(0);
        }
    }
}
