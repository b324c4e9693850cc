/*
 * Keeps the pager's indicator dots in step with the selected page by enabling the dot that matches
 * the page and disabling every other one. The scroll callbacks are left empty.
 */
package app.elveren.ui;

import android.support.v4.view.ViewPager;

import com.tools.custom_view.AutoScrollViewPager;

public class AutoScrollPageListener implements ViewPager.OnPageChangeListener {

    public final AutoScrollViewPager pager;

    public AutoScrollPageListener(AutoScrollViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // If the pager has no indicator layout, there are no dots to update.
        if (AutoScrollViewPager.getIndicatorLayout(pager) == null)
            return;
        // Positions past the number of dots wrap around, so the pager can report more pages than
        // there are dots; with 4 dots, page 5 selects dot 1.
        if (position >= AutoScrollViewPager.getIndicatorLayout(pager).getChildCount())
            position = position % AutoScrollViewPager.getIndicatorLayout(pager).getChildCount();
        // After the wrap, at most one index equals the position, so one dot is enabled and the
        // rest are disabled.
        for (int i = 0; i < AutoScrollViewPager.getIndicatorLayout(pager).getChildCount(); i++) {
            if (i == position)
                AutoScrollViewPager.getIndicatorLayout(pager).getChildAt(i).setEnabled(true);
            else
                AutoScrollViewPager.getIndicatorLayout(pager).getChildAt(i).setEnabled(false);
        }
    }

}
