/*
 * Volley error listener for MainActivity that shows the shared network-error message and then
 * closes the progress dialog if there is one and it is showing.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.MainActivity;

import app.net.FormStringRequest;

public class MainErrorListener2 implements Response.ErrorListener {
    public final MainActivity activity;

    public MainErrorListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        FormStringRequest.showNetworkError(MainActivity.getActivity(this.activity));
        // The null check comes first so that a missing dialog doesn't cause a crash.
        if (MainActivity.getProgressDialog(this.activity) != null && MainActivity.getProgressDialog(this.activity).isShowing()) {
            MainActivity.getProgressDialog(this.activity).dismiss();
        }
    }
}
