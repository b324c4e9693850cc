package app.ui.listener;

import android.support.v4.view.ViewPager;

import com.example.stk.ImagePreviewActivity;

/**
 * Page change in ImagePreviewActivity's looping pager: shows "n/total" and remembers the path of
 * the image now shown.
 */
public class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImagePreviewActivity activity;

    public ImagePageChangeListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The pager counts up to Integer.MAX_VALUE, so the image is the position modulo the count.
        int index = position % activity.imagePaths.size();
        activity.positionView.setText((index + 1) + "/" + activity.imagePaths.size());
        activity.currentPath = activity.imagePaths.get(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
