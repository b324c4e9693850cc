/*
 * Consumes every group click on an ExpandableListView. Returning true marks the click as handled,
 * so groups don't expand or collapse on tap.
 */
package app.exam.sync;

import android.view.View;
import android.widget.ExpandableListView;

public class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
	public NoGroupClickListener(PracticeFragment practiceFragment) {
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
								int groupPosition, long id) {
		return true;
	}
}
