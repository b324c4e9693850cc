/*
 * Toggles whether one course row is expanded. The state is kept in the adapter's map, keyed by the
 * child's course order id.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;

public class QTBookCourseClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final ChildEntity child;
    public final int position;

    public QTBookCourseClickListener(QTBookActivity.DetailAdapter detaiAdapter, ChildEntity childEntity, int i) {
        this.adapter = detaiAdapter;
        this.child = childEntity;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Only a stored value of 1 counts as expanded and is removed. An absent key or any other
        // value is overwritten with 1.
        if (adapter.expandedStates.containsKey(child.video.getCourseOrderId()) && adapter.expandedStates.get(child.video.getCourseOrderId()).intValue() == 1) {
            adapter.expandedStates.remove(child.video.getCourseOrderId());
        } else {
            adapter.expandedStates.put(child.video.getCourseOrderId(), 1);
        }
        // Only this row is rebound, so it redraws with the new expanded state.
        adapter.notifyItemChanged(position);
    }
}
