package app.reader.elveren;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

/**
 * The received gifts could not be read: the received list is reset.
 */
public class ReceivedGiftsErrorListener implements Response.ErrorListener {
    public final ElveRenParentView view;

    public ReceivedGiftsErrorListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ElveRenParentView.onReceivedReset(view);
    }
}
