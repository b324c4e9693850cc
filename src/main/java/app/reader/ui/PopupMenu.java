/*
 * Bottom-style popup menu built once in the constructor. It inflates a layout and adds one
 * clickable row per string, each followed by a 1px divider. The popup is added to a parent layout
 * and starts hidden. Every row shares one click listener, and the cancel view hides the popup
 * again.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;

import app.common.DisplayUtil;

/**
 * The menu exists only inside parentLayout; its rows are fixed once constructed.
 */
public class PopupMenu {

    public LayoutInflater inflater;
    public Context context;

    // 弹出菜单视图
    public RelativeLayout popupView;

    //取消
    public TextView cancelView;

    //菜单
    public LinearLayout menuLayout;


    /**
     * Row labels, in display order; an empty array leaves only the cancel view.
     */
    public String[] menuItems;

    // 父容器 弹出菜单的容器
    public RelativeLayout parentLayout;


    /**
     * Shared by every row, so it must tell rows apart from the clicked view.
     */
    public View.OnClickListener itemClickListener;

    //构造方法
    public PopupMenu(Activity activity, RelativeLayout parentLayout,
                     String[] menuItems, View.OnClickListener itemClickListener) {
        this.parentLayout = parentLayout;
        this.menuItems = menuItems;
        this.itemClickListener = itemClickListener;
        this.context = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's layout_ attributes are ignored until addView
        // below.
        this.popupView = (RelativeLayout) inflater.inflate(R.layout.item_popup_menu, null);

        // The background tap goes through ClickForwarder with this menu.
        popupView.setOnClickListener(new ClickForwarder(this));


        this.menuLayout = (LinearLayout) popupView.findViewById(R.id.ll_menu);
        this.cancelView = (TextView) popupView.findViewById(R.id.tv_cancer);
        this.cancelView.setOnClickListener(new PopupCancelClickListener(this));

        // Each label adds two children, a row and a divider, so n labels give 2n views in
        // menuLayout.
        for (String item : this.menuItems) {
            TextView tv = new TextView(this.context);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);

            // Height 0 with weight 1 makes all rows split the free height equally after the
            // dividers.
            llParams.weight = 1;
            llParams.gravity = Gravity.CENTER;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(Color.BLACK);
            tv.setText(item);
            // 10dp padding on all sides, in pixels.
            int p = DisplayUtil.dpToPx(this.context, 10f);
            tv.setPadding(p,p,p,p);
            tv.setBackgroundResource(R.drawable.menu_popup_state);

            tv.setLayoutParams(llParams);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setOnClickListener(this.itemClickListener);
            menuLayout.addView(tv);


            TextView line = new TextView(this.context);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A divider exactly 1 pixel high, whatever the density.
            lParams.height = 1;
            line.setBackgroundColor(context.getResources().getColor(R.color.gray));
            line.setLayoutParams(lParams);
            menuLayout.addView(line);
        }

        // Attached before hiding; INVISIBLE still takes up layout space in the parent.
        this.parentLayout.addView(popupView);

        //默认隐藏.
        hide();
    }

    /**
     * Uses INVISIBLE, not GONE, so the popup keeps its place in the layout.
     */
    public void hide() {
        this.popupView.setVisibility(View.INVISIBLE);
    }


}
