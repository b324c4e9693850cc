/*
 * Switches the gift category when a tab is clicked. It highlights the clicked tab, dims every
 * other tab, and sets each tab's GiftClass enabled flag to match. Then it either shows the gifts
 * the category already holds or requests them. The enabled flag marks the selected tab, so
 * clicking the tab that is already selected does nothing.
 */
package app.elveren.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shengcai.kqyx.R;
import com.tools.bean.GiftClass;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import java.util.ArrayList;

public class GiftTabClickListener implements View.OnClickListener {

    public final ElveRenParentView view;

    public GiftTabClickListener(ElveRenParentView v) {
        this.view = v;
    }

    @Override
    public void onClick(View view) {

        //选择礼物分类
        GiftClass giftClass = (GiftClass) view.getTag();
        // Only a tab whose tag is a GiftClass and that is not yet enabled triggers the switch.
        if (giftClass != null && !giftClass.enabled) {

            // The clicked tab's parent must be the LinearLayout that holds all the tabs.
            LinearLayout tabsContainer = (LinearLayout)view.getParent();
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                // If a child has no GiftClass tag, or lacks the tab_name or tab_point views, it
                // throws inside this try; the error is logged and the loop goes on to the next
                // tab.
                try{
                    View tabView = tabsContainer.getChildAt(i);
                    GiftClass bean = (GiftClass)tabView.getTag();
                    if (tabView == view) {
                        //选中项
                        ((TextView)tabView.findViewById(R.id.tab_name)).setTextColor(ElveRenParentView.getSelectedTabColor(this.view));
                        tabView.findViewById(R.id.tab_point).setVisibility(View.VISIBLE);
                        bean.enabled = true;
                    } else {
                        ((TextView)tabView.findViewById(R.id.tab_name)).setTextColor(ElveRenParentView.getNormalTabColor(this.view));
                        tabView.findViewById(R.id.tab_point).setVisibility(View.INVISIBLE);
                        bean.enabled = false;
                    }
                    tabView.setTag(bean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            ArrayList<GiftEntity> local = giftClass.gifts;
            // A category that has never loaded is requested, and the pager is hidden while the
            // spinner animation runs.
            if (local == null) {
                ElveRenParentView.loadGiftsByClass(this.view, giftClass);
                this.view.giftPager.setVisibility(View.INVISIBLE);
                AnimationDrawable spinnerAnim = (AnimationDrawable)this.view.spinnerImage.getDrawable();
                spinnerAnim.start();
            } else {
                // A category that is already loaded is shown at once, without a network request.
                ElveRenParentView.showGiftPages(this.view, local);
            }
        }
    }

}
