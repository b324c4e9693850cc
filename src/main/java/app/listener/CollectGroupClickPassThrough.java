/*
 * Group-click listener that returns false, so each tap falls through to the ExpandableListView's
 * default expand or collapse. The activity argument is not kept.
 */
package app.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.example.stk.CollectNewActivity;

/**
 * 收藏分组点击穿透监听器
 */
public class CollectGroupClickPassThrough implements ExpandableListView.OnGroupClickListener {

    public CollectGroupClickPassThrough(CollectNewActivity activity) {
        super();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
