/*
 * Handles the server reply to a coupon binding request. The JSON is parsed into a result code and
 * either a deduction amount or an error message. It then either returns the chosen coupon position
 * and amount to the caller or shows the message, and finally closes the progress dialog. Activity
 * state is reached through the outer click listener.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.example.stk.CouponChooseActivity;

import org.json.JSONObject;

import app.net.JsonParser;
import app.reader.ui.DialogHelper;

public class CouponResponseListener implements Response.Listener<String> {
    public final CouponBindClickListener outer;
    public CouponResponseListener(CouponBindClickListener outer) {
        this.outer = outer;
    }
    @Override
    public void onResponse(String arg0) {
        arg0 = JsonParser.removeBom(arg0);
        // Defaults to code -1 and a network error message, so an empty, null or unparseable body
        // falls through to the error dialog.
        String[] retData = {"-1", "网络不给力哦，请稍后重试"};
        if(arg0!=null && !"".equals(arg0)){
            try {
                JSONObject jsonObj = new JSONObject(arg0);
                int result = jsonObj.getInt("result");
                retData[0] = String.valueOf(result);
                if(result == 1)
                    retData[1] = jsonObj.getDouble("couponCut")+"";
                else
                    retData[1] = jsonObj.getString("errMsg");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only code 1 counts as success; retData[1] then holds couponCut as text, e.g. 5.0, which
        // is parsed back to a double.
        if(retData[0].equals("1"))
        {
            //返回所选优惠券及抵用金额
            double money = Double.parseDouble(retData[1]);
            Intent intent = new Intent();
            intent.putExtra("choose", CouponChooseActivity.getCouponAdapter(outer.activity).selectedPosition);
            intent.putExtra("deduction", money);
            CouponChooseActivity.getActivity(outer.activity).setResult(Activity.RESULT_OK, intent);
            CouponChooseActivity.getActivity(outer.activity).finish();
        }
        else
        {
            //显示错误信息
            DialogHelper.showMessage(CouponChooseActivity.getActivity(outer.activity), retData[1]);
        }

        // Runs on both paths, so the progress dialog is dismissed whether binding succeeded or
        // failed.
        if(CouponChooseActivity.getUtil(outer.activity) != null && CouponChooseActivity.getUtil(outer.activity).isShowing()) {
            CouponChooseActivity.getUtil(outer.activity).dismiss();
        }
    }
}
