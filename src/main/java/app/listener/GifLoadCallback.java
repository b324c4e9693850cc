/*
 * Called when a GIF finishes loading in ImagePreviewActivity's preview adapter. It caches the
 * Movie in the adapter's movieCache keyed by the GIF URL. It then hides the static DragImageView,
 * shows the GifMovieView and hands it the movie.
 */
package app.listener;

import android.graphics.Movie;
import android.view.View;

import com.example.stk.ImagePreviewActivity;
import com.tools.custom_view.DragImageView;
import com.tools.custom_view.GifMovieView;

public class GifLoadCallback implements GifMovieView.GifLoadListener
{
    public final ImagePreviewActivity.PreviewAdapter adapter;
    public final DragImageView dragView;
    public final GifMovieView gifView;

    public GifLoadCallback(ImagePreviewActivity.PreviewAdapter owner, DragImageView dragImageView, GifMovieView gifMovieView)
    {
        this.adapter = owner;
        this.dragView = dragImageView;
        this.gifView = gifMovieView;
    }

    @Override
    public void onGifLoaded(String gifUrl, View imageView, Movie gifMovie)
    {
        // A null movie, such as from a failed load, leaves both views as they were and caches
        // nothing. Otherwise imageView must be a GifMovieView, or the cast below throws.
        if (gifMovie != null)
        {
            adapter.movieCache.put(gifUrl, gifMovie);
            dragView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            ((GifMovieView) imageView).setMovie(gifMovie);
        }
    }
}
