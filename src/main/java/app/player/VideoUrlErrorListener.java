/*
 * Volley error callback for the video address request; each failure calls
 * FormStringRequest.showNetworkError with the controller's activity, and the error itself is
 * ignored.
 */
package app.player;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VideoUrlErrorListener implements Response.ErrorListener {

    public VideoUrlErrorListener(VideoPlayerController videoPlayerController) {
        this.owner = videoPlayerController;
    }

    public final VideoPlayerController owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        FormStringRequest.showNetworkError(
                VideoPlayerController.getActivity(owner));
    }
}
