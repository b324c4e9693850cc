package app.reader.elveren;

import android.widget.ImageView;

import com.tools.custom_view.ElveRenParentView;

/**
 * Removes a finished frame-animation gift image from the view.
 */
public class ImageAnimationRunnable implements Runnable {
    public final ElveRenParentView view;
    public final ImageView image;

    public ImageAnimationRunnable(ElveRenParentView view, ImageView image) {
        this.view = view;
        this.image = image;
    }

    @Override
    public void run() {
        image.clearAnimation();
        view.removeView(image);
    }
}
