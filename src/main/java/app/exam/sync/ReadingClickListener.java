/*
 * Opens ReadingActivity from MineFragment's host activity only when ToolsUtil.checkLogin returns
 * true. The check is called with a null message and 0, and otherwise nothing more happens here.
 */
package app.exam.sync;

import android.view.View;

import com.example.stk.ReadingActivity;
import com.tools.util.ToolsUtil;

public class ReadingClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public ReadingClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ToolsUtil.checkLogin(MineFragment.getHostActivity(this.owner), (String) null, 0)) {
            ToolsUtil.openActivity(MineFragment.getHostActivity(this.owner), ReadingActivity.class, null);
        }
    }
}
