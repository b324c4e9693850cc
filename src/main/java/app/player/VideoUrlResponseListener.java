/*
 * Volley success callback that pulls a playable address out of the video address response and
 * passes it to the controller's callPrepareSource, or shows the network error when there is none.
 */
package app.player;

import app.net.FormStringRequest;
import app.net.JsonParser;
import app.reader.anim.TextUtils2;
import app.reader.ui.ResultCodes;

import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

public class VideoUrlResponseListener implements Response.Listener<String> {
    public VideoUrlResponseListener(VideoPlayerController videoPlayerController) {
        this.owner = videoPlayerController;
    }

    public final VideoPlayerController owner;

    @Override
    public void onResponse(String response) {
        response = JsonParser.removeBom(response);
        TextUtils2.concatDiscard("获取视频的下载地址:", response);
        String urlStr = null;
        try {
            int code10 = ResultCodes.CODE_10;
            int code11 = ResultCodes.CODE_11;
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonOBJ = new JSONObject(response);
                // result is read as an int and compared as text, so only a result of 1 together
                // with a chapVideoSafeUrl field gives an address. A missing or non-numeric result
                // throws and is printed.
                String resultCode = jsonOBJ.getInt("result") + "";
                if (resultCode.equals("1")) {
                    if (jsonOBJ.has("chapVideoSafeUrl")) {
                        urlStr = jsonOBJ.getString("chapVideoSafeUrl");
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            urlStr = null;
        }

        // An empty response, a parse failure, a result other than 1, a missing field and an empty
        // address all lead to the network error.
        if (TextUtils.isEmpty(urlStr)) {
            FormStringRequest.showNetworkError(VideoPlayerController.getActivity(owner));
        } else {
            VideoPlayerController.callPrepareSource(owner, urlStr);
        }
    }
}
