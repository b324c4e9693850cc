package app.exam.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * DistinctList request failed: the chapter infos got by the direct request stay as they are.
 */
public class DistinctListErrorListener implements Response.ErrorListener {
    public final PracticeFragment fragment;

    public DistinctListErrorListener(PracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
