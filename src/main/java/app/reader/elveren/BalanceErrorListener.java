package app.reader.elveren;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tools.custom_view.ElveRenParentView;

/**
 * The balance could not be read: the label says so and, without a tag, a tap asks again.
 */
public class BalanceErrorListener implements Response.ErrorListener {
    public final ElveRenParentView view;

    public BalanceErrorListener(ElveRenParentView view) {
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.balanceText.setText("余额获取失败，点击重试");
        view.balanceText.setTag(null);
    }
}
