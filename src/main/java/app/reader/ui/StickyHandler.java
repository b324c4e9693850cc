/*
 * Handler on the given looper that ignores each message's content and posts StickyTabsUpdater to
 * the tabs container, so the tabs are rebuilt on that view's thread.
 */
package app.reader.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;

public class StickyHandler extends Handler {
    public final TabsHolder tabs;
    public final LinearLayout container;

    public StickyHandler(TabsHolder tabs, Looper looper, LinearLayout container) {
        super(looper);
        this.tabs = tabs;
        this.container = container;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        tabs.tabsContainer.post(new StickyTabsUpdater(this));
    }
}
