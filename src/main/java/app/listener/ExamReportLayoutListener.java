/*
 * One-shot layout listener that moves the exam report's top bar below the status bar. On the first
 * global layout it unregisters itself. On API 23 or higher, it then sets the status-bar height as
 * the top margin of the top-left button and the title, and applies status-bar padding to the white
 * top layout. Any exception is printed and swallowed.
 */
package app.listener;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.example.stk.ExamReportActivity;
import com.shengcai.kqyx.R;
import com.tools.util.ToolsUtil;

public class ExamReportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public ExamReportLayoutListener(ExamReportActivity activity) {
        this.activity = activity;
    }

    public final ExamReportActivity activity;

    @Override
    public void onGlobalLayout() {
        try {
            // Removed first because setLayoutParams requests another layout pass, which would
            // otherwise call this listener again.
            ExamReportActivity.getTopLeftButton(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (Build.VERSION.SDK_INT >= 23) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ExamReportActivity.getTopLeftButton(activity).getLayoutParams();
                lp.topMargin = ToolsUtil.getStatusBarHeight(ExamReportActivity.getActivity(activity));
                ExamReportActivity.getTopLeftButton(activity).setLayoutParams(lp);
                lp = (RelativeLayout.LayoutParams) ExamReportActivity.getTopTitle(activity).getLayoutParams();
                lp.topMargin = ToolsUtil.getStatusBarHeight(ExamReportActivity.getActivity(activity));
                ExamReportActivity.getTopTitle(activity).setLayoutParams(lp);
                ToolsUtil.applyStatusBarPadding(ExamReportActivity.getActivity(activity), activity.findViewById(R.id.rl_top_white), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
