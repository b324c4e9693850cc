package app.listener;

import com.example.stk.ProblemFeedBackActivity;
import com.tools.custom_view.CustomRelativeLayout;

public class KeyboardLayoutListener implements CustomRelativeLayout.SizeChangedListener {
    public final ProblemFeedBackActivity activity;

    public KeyboardLayoutListener(ProblemFeedBackActivity problemFeedBackActivity) {
        activity = problemFeedBackActivity;
    }

    @Override
    public void onSizeChanged2(int w, int h, int oldw, int oldh) {
        int change = h - oldh;
        // A height drop of more than 100 px is taken as the keyboard opening; for example, 1800 to
        // 1200 gives -600. Smaller drops and any growth are ignored.
        if (change < -100) {//输入法被键盘挤上去执行操作
            // Posted so the visibility change runs on the UI thread after the current size change.
            ProblemFeedBackActivity.getKeyboardLayout(activity).post(new ShowHeaderRunnable(this));
        }
    }
}
