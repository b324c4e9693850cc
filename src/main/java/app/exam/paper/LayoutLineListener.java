/*
 * Layout-change listener that decides whether the type text needs a collapse arrow. Text over two
 * lines with no bottom drawable gets the down arrow and a two-line limit; text of two lines or
 * fewer loses its bottom drawable.
 */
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
        // Text over two lines that already has a bottom arrow matches neither branch, so an
        // expansion made by DrawableToggleListener survives later layouts.
        if (view.typeTextView.getLineCount() > 2 && (view.typeTextView.getCompoundDrawables())[3] == null) {
            view.typeTextView.setCompoundDrawables(null, null, null, view.arrowDown);
            view.typeTextView.setMaxLines(2);
            view.typeTextView.invalidate();
        } else if (view.typeTextView.getLineCount() <= 2 && (view.typeTextView.getCompoundDrawables())[3] != null) {
            view.typeTextView.setCompoundDrawables(null, null, null, null);
            view.typeTextView.invalidate();
        }
    }
}
