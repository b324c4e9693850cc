/*
 * Forwards a click on a child row to the adapter's question handler, passing the row's view
 * holder, the entity's item and false as the last argument.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;

public class ChildClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final QTBookActivity.DetailAdapter.DetailViewHolder viewHolder;
    public final ChildEntity entity;

    public ChildClickListener(QTBookActivity.DetailAdapter adapter, QTBookActivity.DetailAdapter.DetailViewHolder viewHolder, ChildEntity entity) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.handleQuestionClick(viewHolder, entity.item, false);
    }
}
