package app.ui.listener;

import android.view.View;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;
import com.example.stk.MainActivity;

/**
 * Customer-service icon in MainActivity's top bar: opens the kefu page.
 */
public class ServiceClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ServiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.openWebPage(MainActivity.getActivity(activity), ApiConstants.kefuUrl, "联系客服");
    }
}
