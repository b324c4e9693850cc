/*
 * Loads the a field of the held a_2 object into RechargePayWebActivity's web view. The activity is
 * reached through the outer RechargePayRunnable's owner.
 */
package app.listener;

import com.example.stk.RechargePayWebActivity;

import a.a.b.j.a_2;
import app.reader.ui.ResultCodes;

public class UrlLoadTask implements Runnable
{
    public final RechargePayRunnable outer;
    public final a_2 payInfo;

    public UrlLoadTask(RechargePayRunnable outer, a_2 payInfo)
    {
        this.outer = outer;
        this.payInfo = payInfo;
    }

    @Override
    public void run()
    {
        String payUrl = payInfo.a;
        try
        {
            int statusCode = ResultCodes.statusCode;
            int debugCode = ResultCodes.debugCode;
        }
        catch (Exception ignored) {}
        // loadUrl works on a WebView, so this runnable must execute on the UI thread.
        RechargePayWebActivity.getWebView(outer.owner.activity).loadUrl(payInfo.a);
    }
}
