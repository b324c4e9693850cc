package app.elveren.ui;

import android.app.Activity;
import android.graphics.Movie;

import app.common.TaskStep;
import app.download.FileDownloader;

import com.tools.custom_view.GifMovieView;

/**
 * A task step that downloads a GIF by path and decodes it into a Movie for the view.
 */
public class GifLoadTask implements TaskStep {
    public final Activity activity;
    public final GifMovieView.GifLoadListener callback;
    public final String gifPath;
    public final GifMovieView gifView;

    public GifLoadTask(GifMovieView view, String url, Activity act,
                 GifMovieView.GifLoadListener listener) {
        gifView = view;
        gifPath = url;
        activity = act;
        callback = listener;
    }

    @Override
    public void execute() {
        try {
            // If the view already holds this path and its movie is set, nothing is downloaded.
            // The view only relayouts.
            if (GifMovieView.getMoviePath(gifView).equals(
                    gifPath)) {
                if (gifView.getMovie() != null) {
                    gifView.requestLayout();
                    return;
                }
            }
            // The path is recorded before downloading, so a repeat request for the same path
            // returns early above once its movie is set.
            GifMovieView.updateMoviePath(gifView, gifPath);
            byte[] bytes = FileDownloader.getInstance(
                    activity).downloadBytes(gifPath);
            // A failed download leaves the path recorded but no movie set.
            if (bytes == null)
                return;
            final Movie movie = Movie.decodeByteArray(bytes, 0,
                    bytes.length);
            // Decoding happens here; the view and the listener are touched only on the UI thread.
            activity.runOnUiThread(new GifDecodeRunnable(this, movie));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int tag) {
    }
}
