/*
 * Runnable that, if the drag image view has a click callback, asks that callback's adapter to show
 * its long-press dialog for the stored image view and picture.
 */
package app.elveren.ui;

import app.listener.ImagePreviewDragListener;

import com.example.stk.ImagePreviewActivity;
import com.tools.custom_view.DragImageView;

public class ImagePreviewTask implements Runnable {

    public final DragImageView view;

    public ImagePreviewTask(DragImageView v) {
        this.view = v;
    }

    @Override
    public void run() {
        if (DragImageView.getClickCallback(view) != null) {
            // The click callback must be an ImagePreviewDragListener; any other type throws
            // ClassCastException here.
            ImagePreviewDragListener ipl = (ImagePreviewDragListener)DragImageView.getClickCallback(view);
            ipl.adapter.showLongPressDialog(ipl.adapter, ipl.imageView, ipl.pic);
        }
    }
}
