/*
 * Network-failure handler for the correction request that NoteEditDialog.submit sends: shows the
 * common network-error message and dismisses the loading dialog, leaving the edit dialog open with
 * its text.
 */
package app.reader.online;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.FormStringRequest;

public class FeedbackErrorListener implements Response.ErrorListener {

    public final NoteEditDialog dialog;

    public FeedbackErrorListener(NoteEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        FormStringRequest.showNetworkError(NoteEditDialog.getActivity(this.dialog));
        NoteEditDialog.getLoadingDialog(this.dialog).dismiss();
    }
}
