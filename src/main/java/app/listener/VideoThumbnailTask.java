/*
 * Background step that builds a micro-size thumbnail from a media entity's video file. It then
 * posts a display runnable to the content grid, so the bitmap is shown on the UI thread.
 */
package app.listener;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.example.stk.MultipleCameraActivity;
import com.tools.bean.MediaEntity;

import app.common.TaskStep;

public class VideoThumbnailTask implements TaskStep {
    public final MultipleCameraActivity.MediaGridAdapter adapter;
    public final MediaEntity entity;
    public final MultipleCameraActivity.MediaGridAdapter.ViewHolder holder;

    public VideoThumbnailTask(MultipleCameraActivity.MediaGridAdapter adapter, MediaEntity entity,
                              MultipleCameraActivity.MediaGridAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void execute() {
        Bitmap bm = ThumbnailUtils.createVideoThumbnail(entity.filePath,
                MediaStore.Video.Thumbnails.MICRO_KIND);
        // A null bitmap means no thumbnail could be made; in that case nothing is posted and the
        // grid cell is left unchanged.
        if (bm != null) {
            MultipleCameraActivity.getContentGrid(adapter.activity).post(new BitmapDisplayRunnable(
                    this, bm));
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int progress) {
    }
}
