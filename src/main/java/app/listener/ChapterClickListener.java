/*
 * Opens the entity's book through the adapter when a chapter row is tapped, passing along that
 * row's view holder together with the book.
 */
package app.listener;

import android.view.View;

import com.example.stk.QTBookActivity;
import com.tools.bean.ChildEntity;

public class ChapterClickListener implements View.OnClickListener {
    public final QTBookActivity.DetailAdapter adapter;
    public final QTBookActivity.DetailAdapter.DetailViewHolder holder;
    public final ChildEntity entity;
    
    public ChapterClickListener(QTBookActivity.DetailAdapter adapter, 
                                  QTBookActivity.DetailAdapter.DetailViewHolder holder, ChildEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }
    
    @Override
    public void onClick(View v) {
        adapter.openBook(holder, entity.book);
    }
}
