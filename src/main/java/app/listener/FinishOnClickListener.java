/*
 * Click listener that finishes the problem feedback detail screen it was built with, whatever view
 * was clicked.
 */
package app.listener;

import android.view.View;

import com.example.stk.ProblemFeedBackDetail;

public class FinishOnClickListener implements View.OnClickListener {
    public final ProblemFeedBackDetail detail;

    public FinishOnClickListener(ProblemFeedBackDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
