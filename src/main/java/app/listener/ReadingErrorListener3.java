/*
 * Error handler for a reading request. It dismisses the loading dialog if it is showing, and shows
 * the network error message only when the constructor flag asked for it.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.ReadingActivity;

import app.net.FormStringRequest;

public class ReadingErrorListener3 implements Response.ErrorListener {
    public final ReadingActivity activity;
    public final boolean showErrorToast;

    public ReadingErrorListener3(final ReadingActivity readingActivity, final boolean z) {
        this.activity = readingActivity;
        this.showErrorToast = z;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (ReadingActivity.getLoadingDialog(this.activity) != null && ReadingActivity.getLoadingDialog(this.activity).isShowing()) {
            ReadingActivity.getLoadingDialog(this.activity).dismiss();
        }
        if (this.showErrorToast) {
            FormStringRequest.showNetworkError(ReadingActivity.getActivity(this.activity));
        }
    }
}
