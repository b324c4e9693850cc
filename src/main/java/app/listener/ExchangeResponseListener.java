/*
 * Handles the server's reply to an exchange request from BookInfoActivity. It first hides the
 * loading helper, then reads the integer "result" field. State 1 shows "msg" and opens
 * DownloadActivity_V2 with a refresh flag. State 2 passes the returned "url" to
 * DisplayUtil.openWebPage with a fixed title. State -1 shows "errMsg". Any other state, an empty
 * body or a parse failure ends with a generic failure message.
 */
package app.listener;

import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.BookInfoActivity;
import com.example.stk.DownloadActivity_V2;

import app.common.DisplayUtil;
import app.net.JsonParser;
import app.reader.ui.DialogHelper;

import org.json.JSONObject;

public class ExchangeResponseListener implements Response.Listener
{
    public ExchangeResponseListener(BookInfoActivity activity)
    {
        this.activity = activity;
    }

    public final BookInfoActivity activity;

    @Override
    public void onResponse(Object response)
    {
        String result = (String) response;
        result = JsonParser.removeBom(result);
        // Dismissal comes before parsing, so the loading helper is hidden whichever branch runs,
        // including for a null or empty body.
        if (this.activity.loadingHelper != null && this.activity.loadingHelper.isShowing())
        {
            this.activity.loadingHelper.dismiss();
        }

        if (result != null && !result.equals(""))
        {
            JSONObject json = null;
            try
            {
                json = new JSONObject(result);
                // getInt throws if "result" is missing; control then goes to the catch and on to
                // the generic failure message.
                int state = json.getInt("result");

                if (state == 1)
                {
                    DialogHelper.showMessage(BookInfoActivity.getHostActivity(this.activity),
                            json.getString("msg"));
                    Intent intent = new Intent();
                    intent.setClass(BookInfoActivity.getHostActivity(this.activity),
                            DownloadActivity_V2.class);
                    // The key is spelled "reflesh", so the receiving activity must read that exact
                    // spelling.
                    intent.putExtra("reflesh", true);
                    this.activity.startActivity(intent);
                    // Returning skips the generic failure message at the end; state 2 does the
                    // same.
                    return;
                }
                else if (state == -1)
                {
                    // This branch has no return, so execution falls through and showMessage is
                    // called a second time with the generic failure text.
                    DialogHelper.showMessage(BookInfoActivity.getHostActivity(this.activity),
                            json.getString("errMsg"));
                }
                else if (state == 2)
                {
                    String url = json.getString("url");
                    DisplayUtil.openWebPage(BookInfoActivity.getHostActivity(this.activity), url, "兑换大礼包");
                    return;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        DialogHelper.showMessage(BookInfoActivity.getHostActivity(this.activity), "领取失败，请稍后重试");
    }
}
