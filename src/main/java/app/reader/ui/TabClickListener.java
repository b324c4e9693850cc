/*
 * Opens the clicked tab's tabUrl, with its tabName as title, through DisplayUtil.openWebPage. It
 * reads the ModelTabsBean from the tag that StickyTabsUpdater set on the row, taking it from
 * layout rather than the clicked view.
 */
package app.reader.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.tools.bean.ModelTabsBean;

import app.common.DisplayUtil;

public class TabClickListener implements View.OnClickListener {

    public final TabsHolder tabs;
    public final LinearLayout layout;

    public TabClickListener(TabsHolder tab, LinearLayout layout) {
        this.tabs = tab;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        ModelTabsBean tabBean = (ModelTabsBean) layout.getTag();
        DisplayUtil.openWebPage(tabs.activity, tabBean.tabUrl, tabBean.tabName);
    }
}
