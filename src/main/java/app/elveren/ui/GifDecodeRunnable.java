/*
 * Delivers a GIF movie to its view or callback on the UI thread; GifLoadTask posts it after
 * downloading and decoding.
 */
package app.elveren.ui;

import app.listener.GifLoadCallback;

import android.graphics.Movie;

public class GifDecodeRunnable implements Runnable {
    public final GifLoadTask task;
    public final Movie movie;

    public GifDecodeRunnable(GifLoadTask gifLoadTask, Movie movie2) {
        this.task = gifLoadTask;
        this.movie = movie2;
    }

    @Override
    public void run() {
        // With no callback, the movie goes straight into the view, and a null movie is skipped.
        // With a callback, it gets path, view and movie, even when the movie is null.
        if (movie != null && task.callback == null) {
            task.gifView
                    .setMovie(movie);
        } else if (task.callback != null) {
            ((GifLoadCallback) task.callback).onGifLoaded(
                    task.gifPath, task.gifView, movie);
        }
    }
}
