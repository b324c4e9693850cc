/*
 * Rebuilds the tabs container from the holder's tab list, on the thread StickyHandler posts it to.
 * An empty list hides both the container and the outer layout. Otherwise both are shown and old
 * children are removed. An optional title header is added, then one inflated row per tab, whose
 * click TabClickListener handles.
 */
package app.reader.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.ModelTabsBean;

import app.common.DisplayUtil;
import app.listener.BookInfoBaseEmptyListener;

public class StickyTabsUpdater implements Runnable {

    public final StickyHandler handler;

    public StickyTabsUpdater(StickyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        TabsHolder tab = this.handler.tabs;
        LinearLayout tabContent = tab.tabsContainer;
        LinearLayout container = this.handler.container;
        // Returning here leaves any earlier children in place, only hidden.
        if (tab.tabList.size() <= 0) {

            tabContent.setVisibility(View.GONE);
            container.setVisibility(View.GONE);

            if (tab.callback != null) {
                BookInfoBaseEmptyListener listener = (BookInfoBaseEmptyListener) tab.callback;
            }
            return;
        }
        tabContent.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);

        // Clearing first keeps repeated messages from stacking duplicate rows.
        tabContent.removeAllViews();

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A null or empty title adds neither divider nor header, so the rows start at the top.
        if (!TextUtils.isEmpty(tab.title)) {
            View breakView = new View(tab.activity);
            breakView.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams breakLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(tab.activity, 0.5f));
            breakView.setLayoutParams(breakLp);
            tabContent.addView(breakView);

            TextView groupView = new TextView(tab.activity);
            Drawable headDraw = tab.activity.getResources().getDrawable(R.drawable.level2_special_rect);
            if (headDraw != null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so its
                // intrinsic size is set first.
                headDraw.setBounds(0, 0, headDraw.getIntrinsicWidth(), headDraw.getIntrinsicHeight());
            }
            groupView.setCompoundDrawables(headDraw, null, null, null);
            groupView.setCompoundDrawablePadding(DisplayUtil.dpToPx(tab.activity, 8f));
            groupView.setText(tab.title);
            groupView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            int grayColor = Color.parseColor("#333333");
            groupView.setTextColor(grayColor);
            groupView.setLayoutParams(titleLp);
            groupView.setBackground(tab.activity.getResources().getDrawable(R.drawable.bg_title_shadow));

            // 16 dp on the left, top and right, 8 dp at the bottom.
            groupView.setPadding(DisplayUtil.dpToPx(tab.activity, 16f),
                    DisplayUtil.dpToPx(tab.activity, 16f),
                    DisplayUtil.dpToPx(tab.activity, 16f),
                    DisplayUtil.dpToPx(tab.activity, 8f));
            tabContent.addView(groupView);
        }

        for (ModelTabsBean tabBean : tab.tabList) {
            // The row found by rl_item_stiky is what gets added, and addView throws if it already
            // has a parent, so that id must be the root of the inflated layout.
            View view = tab.inflater.inflate(R.layout.item_stiky, null);
            view.setPadding(0, DisplayUtil.dpToPx(tab.activity, 6f),
                    0, DisplayUtil.dpToPx(tab.activity, 6f));
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.rl_item_stiky);
            ImageView itemIcon = (ImageView) view.findViewById(R.id.iv_item_stiky);
            TextView itemValue = (TextView) view.findViewById(R.id.tv_item_stiky);
            itemValue.setText(tabBean.tabName);
            tab.imageLoader.displayImage(tabBean.imageUrl, itemIcon, tab.displayOptions, null);
            // The tag carries the bean that TabClickListener reads on click.
            itemLayout.setTag(tabBean);
            itemLayout.setOnClickListener(new TabClickListener(tab, itemLayout));
            tabContent.addView(itemLayout);
        }

        if (tab.callback != null) {
            BookInfoBaseEmptyListener listener = (BookInfoBaseEmptyListener) tab.callback;
        }
    }
}
