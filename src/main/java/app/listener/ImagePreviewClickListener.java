/*
 * A tap on a preview image closes the preview by calling finishWithResult(false) on the adapter's
 * outer activity.
 */
package app.listener;

import android.view.View;

import com.example.stk.ImagePreviewActivity;

/**
 * 图片预览的点击事件
 *
 */
public class ImagePreviewClickListener implements View.OnClickListener {
    public final ImagePreviewActivity.PreviewAdapter owner;

    public ImagePreviewClickListener(ImagePreviewActivity.PreviewAdapter owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.outer.finishWithResult(false);
    }
}
