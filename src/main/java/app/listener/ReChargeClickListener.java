package app.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

import com.example.stk.ReChargeActivity;

public class ReChargeClickListener implements View.OnClickListener {

    public final ReChargeActivity activity;

    public ReChargeClickListener(ReChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DisplayUtil.openWebPage(ReChargeActivity.getActivity(activity), ApiConstants.rechargeUrl, "");
    }
}
