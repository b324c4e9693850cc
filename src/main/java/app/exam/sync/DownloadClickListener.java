/*
 * Opens DownloadActivity_V2 from MineFragment's host activity only when ToolsUtil.checkLogin
 * returns true for that activity. The check is called with a null message and 0, and otherwise the
 * click does nothing more here.
 */
package app.exam.sync;

import android.view.View;

import com.example.stk.DownloadActivity_V2;
import com.tools.util.ToolsUtil;

public class DownloadClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public DownloadClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ToolsUtil.checkLogin(MineFragment.getHostActivity(this.owner), (String) null, 0)) {
            ToolsUtil.openActivity(MineFragment.getHostActivity(this.owner), DownloadActivity_V2.class, null);
        }
    }
}
