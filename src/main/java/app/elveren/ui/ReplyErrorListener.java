/*
 * Volley error listener that ignores the error details and shows a dialog on the parent view's
 * activity saying the reply failed and to try again later.
 */
package app.elveren.ui;

import app.reader.ui.DialogHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

public class ReplyErrorListener implements Response.ErrorListener {

    public final ElveRenParentView view;

    public ReplyErrorListener(ElveRenParentView novelComment) {
        this.view = novelComment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        DialogHelper.showMessage(ElveRenParentView.getActivity(this.view), "回复失败，请稍后重试");
    }
}
