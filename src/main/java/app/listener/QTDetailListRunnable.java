/*
 * Shows the activity's content tab and its product list view, then binds the list to a new
 * ProductListAdapter built from the entity's groups and the stored index.
 */
package app.listener;

import android.view.View;

import com.example.stk.BookInfoBaseActivity;
import com.shengcai.kqyx.R;
import com.tools.bean.QTDetailEntity;
import com.tools.custom_view.NoScrollListView;

public class QTDetailListRunnable implements Runnable {
    public final BookInfoBaseActivity activity;
    public final QTDetailEntity entity;
    public final int index;

    public QTDetailListRunnable(BookInfoBaseActivity activity, QTDetailEntity entity,
                                int index) {
        this.activity = activity;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            activity.contentTab.setVisibility(View.VISIBLE);
            NoScrollListView listView = (NoScrollListView) activity.contentTab
                    .findViewById(R.id.lv_products);
            listView.setVisibility(View.VISIBLE);

            // When there is only one group, its name is blanked in place, so the adapter shows no
            // group heading. This changes the shared entity itself, not a copy.
            if (entity.groups.size() == 1) {
                entity.groups.get(0).groupName = "";
            }

            // ProductListAdapter is an inner class, so it must be created through the activity
            // instance using activity.new.
            BookInfoBaseActivity.ProductListAdapter adapter = activity.new ProductListAdapter(entity.groups,
                    index);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
