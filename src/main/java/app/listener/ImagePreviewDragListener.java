/*
 * Click callback for a draggable preview image. It holds the preview adapter, the image view and
 * that image's picture string, all fixed at construction, and declares no methods of its own.
 */
package app.listener;

import com.example.stk.ImagePreviewActivity;
import com.tools.custom_view.DragImageView;

public class ImagePreviewDragListener implements DragImageView.ClickCallback {
    public final ImagePreviewActivity.PreviewAdapter adapter;
    public final DragImageView imageView;
    public final String pic;

    public ImagePreviewDragListener(ImagePreviewActivity.PreviewAdapter adapter,
                                    DragImageView imageView, String pic) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.pic = pic;
    }
}
