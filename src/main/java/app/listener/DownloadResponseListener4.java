/*
 * Handles a successful paper download. It strips a byte-order mark, parses the body into an
 * offline question bank, caches the result and can open the paper straight away. The loading
 * dialog is closed after both the success and the server-error branch, unless an exception is
 * thrown first.
 */
package app.listener;

import com.android.volley.Response;
import com.example.stk.DownloadActivity_V2;

import org.json.JSONObject;

import app.exam.model.OffLineTikuBean;
import app.net.FormStringRequest;
import app.net.JsonParser;

public class DownloadResponseListener4 implements Response.Listener<String> {
    public final DownloadActivity_V2 activity;
    public final String paperId;
    public final boolean autoStart;
    public final JSONObject params;

    public DownloadResponseListener4(DownloadActivity_V2 activity, String paperId,
                                     boolean autoStart, JSONObject params) {
        this.activity = activity;
        this.paperId = paperId;
        this.autoStart = autoStart;
        this.params = params;
    }

    @Override
    public void onResponse(String response) {
        try {
            response = JsonParser.removeBom(response);
            OffLineTikuBean re = JsonParser.parseTiku(activity.activity,
                    response);
            if (re != null) {
                // The cache key is "3_" followed by the paper id; for example, paper id 42 gives
                // the key 3_42.
                DownloadActivity_V2.getItemCache(activity).put("3_" + paperId, re);
                // params is passed unchanged to openPaper and is read only when autoStart is true.
                if (autoStart)
                    DownloadActivity_V2.openPaper(activity, params);
            } else {
                FormStringRequest.showServerError(activity.activity);
            }
            if (DownloadActivity_V2.getLoadingDialog(activity) != null
                    && DownloadActivity_V2.getLoadingDialog(activity).isShowing()) {
                DownloadActivity_V2.getLoadingDialog(activity).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
