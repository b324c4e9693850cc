/*
 * Error listener that does not report the failure. Instead it calls ElveRenParentView.loadGiftTabs
 * for the view, so the gift tabs are still loaded.
 */
package app.elveren.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

public class GiftLoadErrorListener implements Response.ErrorListener {

    public final ElveRenParentView view;

    public GiftLoadErrorListener(ElveRenParentView v) {
        this.view = v;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ElveRenParentView.loadGiftTabs(view);
    }
}
