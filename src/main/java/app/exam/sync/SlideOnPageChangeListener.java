/*
 * Moves the tab indicator along with the ViewPager's scroll. The translation is (position +
 * offset) times the indicator width; for example, page 1 at offset 0.5 with width 120 gives 180
 * pixels.
 */
package app.exam.sync;

import android.support.v4.view.ViewPager;

public class SlideOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	public final PracticeFragment activity;

	public SlideOnPageChangeListener(PracticeFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// 指示条跟随页面滑动
		float translationX;
		translationX = (position + positionOffset)
				* PracticeFragment.getIndicatorView(activity)
						.getWidth();
		PracticeFragment.getIndicatorView(activity)
				.setTranslationX(translationX);
	}
}
