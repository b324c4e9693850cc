/*
 * Resizes the book-cover view once its image has loaded, so the view keeps the bitmap's aspect
 * ratio and its longer side equals screenWidth. A portrait bitmap gets screenWidth as its height
 * and a proportionally smaller width; a square or landscape one gets screenWidth as its width. Any
 * exception, such as a null bitmap, is printed and the view keeps its old size.
 */
package app.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.stk.BookInfoBaseActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tools.util.ToolsUtil;

public class BookCoverLoadListener extends SimpleImageLoadingListener {
    public final BookInfoBaseActivity activity;

    public BookCoverLoadListener(BookInfoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String path, View view, Bitmap bitmap) {

        try {
            // Example: a 300x600 bitmap gives a ratio of 0.5, and on a 1080 screenWidth the view
            // becomes 540x1080; a 600x300 bitmap gives 1080x540.
            float ratio = bitmap.getWidth() * 1f / bitmap.getHeight();
            int screenWidth = ToolsUtil.getScreenSize((Context) BookInfoBaseActivity.getHostActivity(activity))[0];
            if (ratio < 1) { //portrait
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (ratio * screenWidth), screenWidth);
                view.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / ratio));
                view.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
