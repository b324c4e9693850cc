/*
 * Ignores Volley request errors: nothing is reported and no state changes.
 */
package app.exam.paper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SilentErrorListener implements Response.ErrorListener {

    public SilentErrorListener(final BasePaperPresenter paper) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
