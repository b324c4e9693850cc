/*
 * Takes the string body of the history request and dismisses the loading dialog if it exists and
 * is showing. It then strips a byte-order mark with JsonParser.removeBom and passes the text to
 * NewHistoryActivity.parseHistory.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.NewHistoryActivity;

import app.net.JsonParser;

/**
 * Volley response listener for NewHistoryActivity - closes the loading dialog and hands the response on.
 */
public class NewHistoryResponseListener implements Response.Listener {

    public final NewHistoryActivity activity;

    public NewHistoryResponseListener(NewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the request delivers a String; any other type throws
        // ClassCastException.
        String s = (String) o;
        if (NewHistoryActivity.getLoadingDialog(this.activity) != null && NewHistoryActivity.getLoadingDialog(this.activity).isShowing()) {
            NewHistoryActivity.getLoadingDialog(this.activity).dismiss();
        }
        s = JsonParser.removeBom(s);
        NewHistoryActivity.parseHistory(this.activity, s);
    }

}
