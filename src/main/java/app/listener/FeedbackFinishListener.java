package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackActivity;

public class FeedbackFinishListener implements View.OnClickListener {

    public final ProblemFeedBackActivity activity;

    public FeedbackFinishListener(ProblemFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
