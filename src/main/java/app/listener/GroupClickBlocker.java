/*
 * Group click listener that returns true for every click, consuming it so list groups never expand
 * or collapse on tap.
 */
package app.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.example.stk.ErrorRedoNewActivity;

public class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
    public GroupClickBlocker(ErrorRedoNewActivity activity) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
