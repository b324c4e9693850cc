/*
 * Runnable that starts the video at a given url, resuming from the progress that PrefsStore saved
 * for that url.
 */
package app.player;

import app.reader.ui.PrefsStore;

import android.view.View;

import com.shengcai.kqyx.R;

public class PlayVideoRunnable implements Runnable {
    public PlayVideoRunnable(VideoPlayerController outer, String videoPath){
        this.outer = outer;
        this.url = videoPath;
    }
    public final VideoPlayerController outer;
    public final String url;

    @Override
    public void run(){
        // When the container is already visible and tagged with this url, nothing happens. A
        // different url stops the current playback first, then retags, restores the position and
        // loads.
        if (VideoPlayerController.getVideoContainer(outer).getVisibility() == View.VISIBLE) {
            if (VideoPlayerController.getVideoContainer(outer).getTag(R.string.tag_path) != null && VideoPlayerController.getVideoContainer(outer).getTag(R.string.tag_path).equals(url)) {
                return;
            }

            outer.stopPlayback();
            VideoPlayerController.getVideoContainer(outer).setTag(R.string.tag_path, url);
            VideoPlayerController.setPosition(outer, PrefsStore.getVideoProgress(VideoPlayerController.getActivity(outer), url));
            VideoPlayerController.callLoadVideo(outer, url, null);
        } else {
            // For a hidden container there is nothing to stop; it is tagged, positioned and
            // loaded, and shown only after callLoadVideo is called.
            VideoPlayerController.getVideoContainer(outer).setTag(R.string.tag_path, url);
            VideoPlayerController.setPosition(outer, PrefsStore.getVideoProgress(VideoPlayerController.getActivity(outer), url));
            VideoPlayerController.callLoadVideo(outer, url, null);
            VideoPlayerController.getVideoContainer(outer).setVisibility(View.VISIBLE);
        }
    }
}
