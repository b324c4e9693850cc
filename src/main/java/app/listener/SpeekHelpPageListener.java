/*
 * Keeps the page-indicator dots of Speek_HelpActivity in step with the ViewPager. On each page
 * selection every dot is disabled, and then only the dot at the selected index is enabled.
 */
package app.listener;

import android.support.v4.view.ViewPager;

import com.example.stk.Speek_HelpActivity;
import com.shengcai.kqyx.R;

public class SpeekHelpPageListener implements ViewPager.OnPageChangeListener {
    public final Speek_HelpActivity activity;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    public SpeekHelpPageListener(Speek_HelpActivity speek_HelpActivity) {
        this.activity = speek_HelpActivity;
    }

    @Override
    public void onPageSelected(int i) {
        for (int i2 = 0; i2 < Speek_HelpActivity.getPointLayout(this.activity).getChildCount(); i2++) {
            Speek_HelpActivity.getPointLayout(this.activity).getChildAt(i2).findViewById(R.id.iv).setEnabled(false);
        }
        // The point layout needs a child for every page index, because getChildAt returns null
        // past the last child.
        Speek_HelpActivity.getPointLayout(this.activity).getChildAt(i).findViewById(R.id.iv).setEnabled(true);
    }
}
