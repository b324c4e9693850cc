/*
 * Error callback built with the logout confirm listener: any Volley error shows the standard
 * network error on the settings host activity and does nothing else.
 */
package app.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.stk.SettingActivity;

import app.net.FormStringRequest;

public class SettingErrorListener implements Response.ErrorListener {
    public final LogoutConfirmListener wrapper;
    public SettingErrorListener(LogoutConfirmListener wrapper) {
        this.wrapper = wrapper;
    }
    @Override
    public void onErrorResponse(VolleyError arg0) {
        FormStringRequest.showNetworkError(SettingActivity.getHostActivity(wrapper.activity));
    }
}
