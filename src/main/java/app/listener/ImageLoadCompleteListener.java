package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading callback that reports the holder's key and value to its event listener once a
 * bitmap actually arrives; a null bitmap sends no event, and failures keep the default empty
 * handling.
 */
public class ImageLoadCompleteListener extends SimpleImageLoadingListener {

    public final ImageLoadHolder loader;

    public ImageLoadCompleteListener(ImageLoadHolder loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            loader.eventListener.onEvent(loader.key, loader.value);
        }
    }
}
