package app.ui.listener;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.example.stk.ImagePreviewActivity;
import com.tools.custom_view.DragImageView;

/**
 * First layout of a page image in ImagePreviewActivity: gives the DragImageView the visible
 * window area it may be dragged and zoomed in, then stops listening.
 */
public class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImagePreviewActivity activity;
    public final DragImageView imageView;

    public ImageLayoutListener(ImagePreviewActivity activity, DragImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        imageView.setScreen_W(frame.width());
        imageView.setScreen_H(frame.height());
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
