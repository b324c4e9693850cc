/*
 * Listens to the exam report scroll view and starts a 200 ms alpha animation on the top white
 * layout when the scroll crosses the threshold. Scrolling down fades the layout toward 1 and
 * scrolling up fades it toward 0. Each animator gets an ExamReportAnimatorListener, which sets the
 * status bar colour once the fade ends. The direction field stops later scroll events that ask for
 * the same fade from starting it again.
 */
package app.listener;

import android.animation.ObjectAnimator;

import app.common.DisplayUtil;
import com.example.stk.ExamReportActivity;
import com.tools.custom_view.ObservableScrollView;

// Fades the top white layout in or out once the scroll passes 48dp
public class ExamReportScrollListener implements ObservableScrollView.OnScrollListener {

    public final ExamReportActivity activity;

    /**
     * Last fade started: 1 for fading in, -1 for fading out, 0 before any fade. Once set, it only
     * ever changes to the other nonzero value.
     */
    public int direction = 0;

    public ExamReportScrollListener(ExamReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Any exception thrown while handling the event is printed and that scroll event is
        // dropped.
        try {
            // The fade this event asks for, where 0 means leave the layout as it is.
            int i = 0;
            // Fade in needs y at or past the threshold, a downward move (y > oldy) and an alpha
            // not already 1. Fade out is the mirror case. For example, if the threshold converts
            // to 144 px, then y=150 with oldy=140 gives i=1.
            if (DisplayUtil.dpToPx(ExamReportActivity.getActivity(activity), 48) <= y && y > oldy
                    && ExamReportActivity.getTopWhiteLayout(activity).getAlpha() != 1) {
                i = 1;
            } else if (DisplayUtil.dpToPx(ExamReportActivity.getActivity(activity), 48) >= y && y < oldy
                    && ExamReportActivity.getTopWhiteLayout(activity).getAlpha() != 0) {
                i = -1;
            }
            // Runs only when the request differs from the last fade started, so continuous
            // scrolling in one direction does not restart the animator on every frame.
            if (direction != i) {
                if (i != 0) {
                    direction = i;
                    // Defaults to fading out from the current alpha. It is replaced just below
                    // when the request is a fade in.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ExamReportActivity.getTopWhiteLayout(activity), "alpha", ExamReportActivity.getTopWhiteLayout(activity).getAlpha(), 0).setDuration(200);
                    if (i == 1) {
                        objectAnimator = ObjectAnimator.ofFloat(ExamReportActivity.getTopWhiteLayout(activity), "alpha", ExamReportActivity.getTopWhiteLayout(activity).getAlpha(), 1).setDuration(200);
                    }
                    ExamReportAnimatorListener animatorListener = new ExamReportAnimatorListener(this);
                    objectAnimator.addListener(animatorListener);
                    objectAnimator.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
