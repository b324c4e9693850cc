/*
 * Click handler for MineFragment's customer-service entry. It reaches the host activity through
 * MineFragment.getHostActivity and opens the page without any login or guest check.
 */
package app.exam.sync;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

import android.view.View;

/**
 * Opens the ApiConstants.kefuUrl page through DisplayUtil.openWebPage with the support title.
 */
public class ContactServiceClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public ContactServiceClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.openWebPage(MineFragment.getHostActivity(this.owner), ApiConstants.kefuUrl, "联系客服");
    }
}
