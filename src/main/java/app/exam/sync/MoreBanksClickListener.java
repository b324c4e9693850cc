package app.exam.sync;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

import android.view.View;

/**
 * Opens the ApiConstants.shengtikuUrl page with no login check, so guests can open it too.
 */
public class MoreBanksClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public MoreBanksClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DisplayUtil.openWebPage(MineFragment.getHostActivity(this.owner), ApiConstants.shengtikuUrl, "更多题库");
    }
}
