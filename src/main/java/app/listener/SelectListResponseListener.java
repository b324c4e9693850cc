/*
 * Volley success callback for submitting a selection list: it dismisses the dialog, parses the
 * body after removing a byte order mark, and when result is 1 finishes the activity with
 * RESULT_OK, isAll false and the chosen list string.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import app.net.JsonParser;

import com.android.volley.Response;
import com.example.stk.SelectListActivity;

import org.json.JSONObject;

public class SelectListResponseListener implements Response.Listener {
    public final String chooseList;
    /**
     * The submit click listener that sent the request, used to reach its activity.
     */
    public final SelectListSubmitClickListener holder;

    public SelectListResponseListener(SelectListSubmitClickListener holder, String chooseList) {
        this.holder = holder;
        this.chooseList = chooseList;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        try {
            if (SelectListActivity.getDialog(holder.activity) != null && SelectListActivity.getDialog(holder.activity).isShowing()) {
                SelectListActivity.getDialog(holder.activity).dismiss();
            }
            String cleanResult = JsonParser.removeBom(result);
            JSONObject json = new JSONObject(cleanResult);
            // Any other result, or a body with no result key, leaves the screen open with no
            // message; parse errors are only logged.
            if (json.has("result") && json.getInt("result") == 1) {
                Intent intent = new Intent();
                intent.putExtra("isAll", false);
                intent.putExtra("chooseList", chooseList);
                SelectListActivity.getActivity(holder.activity).setResult(Activity.RESULT_OK, intent);
                SelectListActivity.getActivity(holder.activity).finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
