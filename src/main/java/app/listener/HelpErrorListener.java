package app.listener;

import app.net.FormStringRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.Speek_HelpActivity;

public class HelpErrorListener implements Response.ErrorListener {

    public final Speek_HelpActivity activity;

    public HelpErrorListener(Speek_HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (Speek_HelpActivity.getProgressDialog(activity) != null && Speek_HelpActivity.getProgressDialog(activity).isShowing()) {
            Speek_HelpActivity.getProgressDialog(activity).dismiss();
        }
        FormStringRequest.showNetworkError(Speek_HelpActivity.getActivity(activity));
    }
}
