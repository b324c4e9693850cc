/*
 * Image-loading listener for the media preview. When a bitmap arrives, it caches it under the
 * entity's file path, shows it in the preview image, sets the scale to 2.0 and makes the previous,
 * next, play and pause buttons clickable. Start, failure and cancel events do nothing, so those
 * buttons keep whatever clickable state they had.
 */
package app.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.example.stk.MediaPreviewActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tools.bean.MediaEntity;

/**
 * 媒体图片加载监听器
 */
public class MediaImageLoadListener implements ImageLoadingListener {

    public final MediaPreviewActivity activity;

    public final MediaEntity entity;

    /**
     * @param activity：当前上下文环境
     * @param entity：媒体实体
     */
    public MediaImageLoadListener(MediaPreviewActivity activity, MediaEntity entity) {
        super();
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the cache, the image and the buttons untouched.
        if (loadedImage != null) {
            try {
                // The cache key is the entity's file path.
                MediaPreviewActivity.getBitmapCache(activity).put(entity.filePath, loadedImage);
                MediaPreviewActivity.getPreviewImage(activity).setImageBitmap(loadedImage);
                MediaPreviewActivity.setScale(activity, 2.0F);
                MediaPreviewActivity.getLastButton(activity).setClickable(true);
                MediaPreviewActivity.getNextButton(activity).setClickable(true);
                MediaPreviewActivity.getPlayButton(activity).setClickable(true);
                // An exception in any step is printed, and the steps after it are skipped.
                MediaPreviewActivity.getPauseButton(activity).setClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
