/*
 * A BounceBackViewPager whose width is capped at a fraction of the display width, 0.8 by default,
 * changeable through setScale.
 */
package com.tools.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class GalleryViewPager extends BounceBackViewPager {

	public float scale = 0.8f;
	public DisplayMetrics metrics;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		metrics = getContext().getResources().getDisplayMetrics();
	}

	public GalleryViewPager(Context context) {
		super(context);
		metrics = getContext().getResources().getDisplayMetrics();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: a 1080 px display and scale 0.8 allow at most 864 px; the height spec passes
		// through unchanged. setScale takes effect at the next measure.
		int widthSpec = MeasureSpec.makeMeasureSpec((int) (metrics.widthPixels * scale), MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, heightMeasureSpec);
	}

	public void setScale(final float scale) {
		this.scale = scale;
	}

}
