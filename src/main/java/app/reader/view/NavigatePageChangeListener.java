package app.reader.view;

import android.support.v4.view.ViewPager;

import com.tools.custom_view.NavigateViewPager;

/**
 * Keeps the pager's scrolling flag and target page in step with its page changes.
 */
public class NavigatePageChangeListener implements ViewPager.OnPageChangeListener {
	public final NavigateViewPager pager;

	public NavigatePageChangeListener(NavigateViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		NavigateViewPager.setTargetPage(pager, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		NavigateViewPager.setScrolling(pager, state != ViewPager.SCROLL_STATE_IDLE);
	}
}
