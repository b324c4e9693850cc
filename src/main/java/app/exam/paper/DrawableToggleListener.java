/*
 * Click handler that expands or collapses the paper view's type text. It matches the bottom
 * compound drawable against the two arrows by hashCode, then swaps in the other arrow and the
 * matching line limit.
 */
package app.exam.paper;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tk.util.PaperView;

/**
 * 功能：Drawable切换点击事件
 */
public class DrawableToggleListener implements View.OnClickListener{
    private final PaperView paperView;

    public DrawableToggleListener(PaperView paperView) {
        this.paperView = paperView;
    }

    @Override
    public void onClick(View v) {
        // Index 3 of getCompoundDrawables is the bottom drawable. With no bottom drawable, or one
        // that is neither arrow, the click does nothing.
        Drawable drawable = (paperView.typeTextView.getCompoundDrawables())[3];
        if (drawable != null && drawable.hashCode() == paperView.arrowUp.hashCode()) {
            paperView.typeTextView.setCompoundDrawables(null, null, null, paperView.arrowDown);
            paperView.typeTextView.setMaxLines(2);
        } else if (drawable != null && drawable.hashCode() == paperView.arrowDown.hashCode()) {
            paperView.typeTextView.setCompoundDrawables(null, null, null, paperView.arrowUp);
            paperView.typeTextView.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
