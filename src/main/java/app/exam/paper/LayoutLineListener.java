package app.exam.paper;

import android.view.View;

import com.tk.util.PaperView;

/**
 * 功能：布局变化时按行数切换题型文字的折叠图标
 */
public class LayoutLineListener implements View.OnLayoutChangeListener{
    private final PaperView view;

    public LayoutLineListener(PaperView view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Index 3 of getCompoundDrawables is the bottom drawable. Text longer than two lines is
        // collapsed to two lines with the down icon, but only when no bottom icon is shown yet.
        if (view.questionTypeView.getLineCount() > 2 && (view.questionTypeView.getCompoundDrawables())[3] == null) {
            view.questionTypeView.setCompoundDrawables(null, null, null, view.downIcon);
            view.questionTypeView.setMaxLines(2);
            view.questionTypeView.invalidate();
        } else if (view.questionTypeView.getLineCount() <= 2 && (view.questionTypeView.getCompoundDrawables())[3] != null) {
            // Text of two lines or fewer needs no toggle, so the icon is removed and the line
            // limit is left as it is.
            view.questionTypeView.setCompoundDrawables(null, null, null, null);
            view.questionTypeView.invalidate();
        }
    }
}
