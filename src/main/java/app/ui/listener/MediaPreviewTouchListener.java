package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.example.stk.MediaPreviewActivity;

/**
 * A tap on MediaPreviewActivity's image redraws the loaded picture at the current scale (2x the
 * first time) and switches the scale for the next tap between 2x and the original size.
 */
public class MediaPreviewTouchListener implements View.OnTouchListener {
    public final MediaPreviewActivity activity;

    public MediaPreviewTouchListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Bitmap original = (Bitmap) MediaPreviewActivity.getBitmapCache(activity).get(activity.currentMedia.filePath);
            if (original != null) {
                float scale = MediaPreviewActivity.getScale(activity);
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                MediaPreviewActivity.getPreviewImage(activity).setImageBitmap(
                        Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true));
                MediaPreviewActivity.setScale(activity, scale == 1f ? 2f : 1f);
            }
        }
        return true;
    }
}
