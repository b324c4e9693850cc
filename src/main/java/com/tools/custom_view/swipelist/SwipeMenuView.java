package com.tools.custom_view.swipelist;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import swipe.adapter.SwipeMenuBuilder;
import swipe.adapter.SwipeMenuItem;

/**
 * The row of menu buttons shown when a list row is swiped left: one button per menu item, with
 * its background, icon and title; a click is passed on with the item's index.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenuBuilder menu, int index);
    }

    public final SwipeMenuBuilder menu;
    public OnSwipeItemClickListener onItemClickListener;

    public SwipeMenuView(SwipeMenuBuilder menu, SwipeMenuListView listView) {
        super(listView.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < menu.menuItems.size(); i++) {
            SwipeMenuItem item = menu.menuItems.get(i);
            LinearLayout button = new LinearLayout(getContext());
            button.setId(i);
            button.setGravity(Gravity.CENTER);
            button.setOrientation(VERTICAL);
            button.setBackgroundDrawable(item.background);
            button.setOnClickListener(this);
            addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                button.addView(title);
            }
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, menu, v.getId());
        }
    }
}
