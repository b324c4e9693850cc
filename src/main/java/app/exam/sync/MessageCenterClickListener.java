package app.exam.sync;

import app.common.DisplayUtil;
import app.reader.ui.ApiConstants;

import android.view.View;

import com.tools.util.ToolsUtil;

/**
 * Guests get a login prompt. Logged-in users open the message page under ApiConstants.wxHost in a web
 * view.
 */
public class MessageCenterClickListener implements View.OnClickListener {
    public final MineFragment owner;

    public MessageCenterClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!ToolsUtil.isGuest(MineFragment.getHostActivity(this.owner), "游客请先登录", 0)) {
            DisplayUtil.openWebPage(MineFragment.getHostActivity(this.owner), ApiConstants.wxHost + "/my/messagecenter.html", "我的消息");
        }
    }
}
