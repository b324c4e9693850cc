/*
 * On a failed shop request, opens BookWebActivity on the user-center page for userId with an empty
 * title and sharing enabled. ShopRedirectListener opens the same page when a response lacks shop
 * details.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.BookWebActivity;

public final class ShopErrorListener implements Response.ErrorListener {
    public final Activity activity;
    public final String userId;

    public ShopErrorListener(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Intent intent = new Intent(activity, BookWebActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", ApiConstants.userCenterUrl + userId);
        intent.putExtra("isShare", true);
        activity.startActivity(intent);
    }
}
