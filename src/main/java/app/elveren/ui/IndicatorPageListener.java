/*
 * Keeps the page indicator dots in step with a ViewPager: each time a page is selected, only the
 * dot at that index is enabled.
 */
package app.elveren.ui;

import android.support.v4.view.ViewPager;

import com.tools.custom_view.ElveRenParentView;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    public final ElveRenParentView chatView;

    public IndicatorPageListener(ElveRenParentView view) {
        this.chatView = view;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Dot i matches page i. Selecting page 2 of 4 enables child 2 and disables 0, 1 and 3; a
        // page index at or beyond the child count disables every dot.
        for (int i = 0; i < chatView.dotsContainer.getChildCount(); i++)
            if (i == arg0)
                chatView.dotsContainer.getChildAt(i).setEnabled(true);
            else
                chatView.dotsContainer.getChildAt(i).setEnabled(false);
    }
}
