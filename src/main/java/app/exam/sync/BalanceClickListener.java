/*
 * Forwards a click on the balance area to the MineFragment's user top view by calling performClick
 * on it.
 */
package app.exam.sync;

import android.view.View;

public class BalanceClickListener implements View.OnClickListener {
    public final MineFragment balancePanel;

    public BalanceClickListener(MineFragment mineFragment) {
        this.balancePanel = mineFragment;
    }

    @Override
    public void onClick(View v) {
        MineFragment.getUserTopView(balancePanel).performClick();
    }
}
