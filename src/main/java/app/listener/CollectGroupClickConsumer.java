/*
 * Group-click listener that returns true for every group, marking each click as handled. The list
 * therefore never expands or collapses a group on tap, and the activity argument is not kept.
 */
package app.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.example.stk.CollectNewActivity;

/**
 * 收藏分组点击监听器
 */
public class CollectGroupClickConsumer implements ExpandableListView.OnGroupClickListener {

    public CollectGroupClickConsumer(CollectNewActivity activity) {
        super();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
