/*
 * Volley error handler for the package choice request sent by SelectListSubmitClickListener: it
 * only dismisses the order dialog when present and showing, showing no error message and leaving
 * the selection screen open.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.SelectListActivity;

public class SelectListErrorListener implements Response.ErrorListener {

    public final SelectListSubmitClickListener parent;

    public SelectListErrorListener(SelectListSubmitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (SelectListActivity.getDialog(parent.activity) != null
                && SelectListActivity.getDialog(parent.activity).isShowing()) {
            SelectListActivity.getDialog(parent.activity).dismiss();
        }
    }
}
