/*
 * Handles a tap in the gift grid. It stores the tapped gift as the current gift, refreshes the
 * gift pages so the selection is redrawn, and changes the send button's background.
 */
package app.elveren.ui;

import android.view.View;
import android.widget.AdapterView;

import com.shengcai.kqyx.R;
import com.tools.bean.GiftEntity;
import com.tools.custom_view.ElveRenParentView;

import java.util.ArrayList;

public class GiftItemClickListener implements AdapterView.OnItemClickListener {

    public final ElveRenParentView view;
    public final ArrayList entities;

    public GiftItemClickListener(ElveRenParentView v, ArrayList list) {
        this.view = v;
        this.entities = list;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1 , int pos, long id) {

        // Any exception here, such as a position outside the list or an item that is not a
        // GiftEntity, is swallowed without feedback.
        try {
            GiftEntity bean = (GiftEntity) entities.get(pos);
            // Tapping the gift that is already selected (same id) returns early, so the pages are
            // not refreshed.
            if (ElveRenParentView.getCurrentGift(this.view) != null && bean.id == ElveRenParentView.getCurrentGift(this.view).id)
                return;
            ElveRenParentView.setCurrentGift(this.view, bean);
            ((ElveRenParentView.GiftPagerAdapter)this.view.giftPager.getAdapter()).refreshPages();
            ElveRenParentView.getSendGiftButton(this.view).setBackgroundResource(R.drawable.bg_corner_ff3e3e);
        } catch (Exception e) {

        }
    }

}
