/*
 * Volley error callback for a book request: whatever the VolleyError holds, it is ignored and
 * DialogHelper.showMessage is called with the owning controller's activity.
 */
package app.player;

import app.reader.ui.DialogHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BookErrorListener implements Response.ErrorListener {
    public BookErrorListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    public final VideoPlayerController owner;


    public void onErrorResponse(VolleyError volleyError) {
        DialogHelper.showMessage(VideoPlayerController.getActivity(owner), "");
    }

}
