/*
 * Runs when an alpha fade of the exam report's top white layout ends, and sets the status bar
 * colour to match the alpha the layout finished at.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.example.stk.ExamReportActivity;
import com.tools.util.ToolsUtil;

public class ExamReportAnimatorListener extends AnimatorListenerAdapter {
    public final ExamReportScrollListener scrollListener;
    public ExamReportAnimatorListener(ExamReportScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // An alpha of exactly 0 means the layout is fully faded out, so the bar turns black. Any
        // other alpha, including a partial one, gives white.
        if (ExamReportActivity.getTopWhiteLayout(scrollListener.activity).getAlpha() == 0) {
            ToolsUtil.setStatusBarColor(ExamReportActivity.getActivity(scrollListener.activity), Color.BLACK);
        } else {
            ToolsUtil.setStatusBarColor(ExamReportActivity.getActivity(scrollListener.activity), Color.WHITE);
        }
    }
}
