/*
 * Shows the given bitmap in the iv_cache image view of the owning task's holder when run.
 */
package app.listener;

import android.graphics.Bitmap;

public class BitmapDisplayRunnable implements Runnable {
    public final VideoThumbnailTask owner;
    public final Bitmap bitmap;

    public BitmapDisplayRunnable(VideoThumbnailTask owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // setImageBitmap is a view call, so this runnable belongs on the UI thread.
        this.owner.holder.iv_cache.setImageBitmap(this.bitmap);
    }
}
